package com.syrino.android.data.json.jira

/**
 * The issue tracker's list of projects, which it returns as a plain JSON array.
 */
class JiraProjectListData : ArrayList<JiraProjectData>() {
    val projects: List<JiraProjectData> get() = this
}
