/*
 * Fragment callback whose invoke does nothing with the fragment.
 */
package app.lambdas

import com.syrino.android.ui.fragments.MBFragment

object NoOpFragmentAction : Function1<MBFragment, Unit> {
    override fun invoke(it: MBFragment) {}
}
