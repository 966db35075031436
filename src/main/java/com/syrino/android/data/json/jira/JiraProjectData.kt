package com.syrino.android.data.json.jira

/**
 * A project (squad) of the issue tracker.
 */
class JiraProjectData : JiraObjectData()
