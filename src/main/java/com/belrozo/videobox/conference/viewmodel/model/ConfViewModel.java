/*
 * A view model with no members of its own beyond ViewModel's.
 */
package com.belrozo.videobox.conference.viewmodel.model;

public class ConfViewModel extends androidx.lifecycle.ViewModel {
}
