/*
 * Serializable consumer whose four untyped fields are cast differently for each variant. accept()
 * sends the argument through ConsumerDispatch, and acceptThrows() does the work. In variant 0 the
 * argument is a list of bundles. A non-empty list swaps the placeholder for a horizontal recycler
 * of discovery cards wired to the plan fragment's scroll callbacks, while an empty list swaps it
 * for a hand-built row holding a not-available card and a blank card. Any other variant reads the
 * fields as a string, a Space, an info fragment and an optional string, and opens an HTML breakout
 * screen.
 */
package app.onboarding.callbacks

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import app.dispatch6.ConsumerDispatch
import app.dispatch6.DispatchAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import app.carousel.tasks.PlanActionRunnable
import app.dispatch5.SwitchConsumer as ScrollStartCallback
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.extensions.paintBackground
import com.syrino.android.features.about.screens.HtmlBreakoutFragment
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.onboarding.screens.PlanSelectionFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.views.CustomTextView

import java.io.Serializable

import timber.log.Timber

class BundleSectionConsumer(
    val container: Any?,
    val placeholder: Any?,
    val recyclerComponent: Any?,
    val planFragment: Any?,
    val variant: Int
) : MNConsumer<Any>, Serializable {
    override fun accept(arg0: Any?) {
        // Both branches dispatch the same way, so the variant only matters inside acceptThrows().
        when (variant) {
            0 -> {
                ConsumerDispatch.dispatch(this, arg0)
            }
            else -> {
                ConsumerDispatch.dispatch(this, arg0)
            }
        }
    }

    // Variant 0 fills the plan carousel with bundles; any other variant opens the description breakout
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(arg: Any) {
        when (variant) {
            0 -> {
                // A non-List argument throws at this cast. With isNullOrEmpty() below, an empty
                // list takes the fallback branch rather than building an empty recycler.
                val externalBundles = arg as List<BundleThinData>
                if (!externalBundles.isNullOrEmpty()) {
                    (container as ContainerComponent).replaceChild(placeholder as PlaceholderComponent, recyclerComponent as RecyclerComponent)
                    val baseMBEntity = Network.intermediate(true)
                    val adapter = DiscoveryCardAdapter(baseMBEntity)
                    adapter.updateFragment(planFragment as PlanSelectionFragment)
                    // The adapter receives an empty discovery model together with the bundles
                    // converted by BundleThinData.toHackSearchResult.
                    adapter.updateModels(DiscoveryEmpty(), BundleThinData.toHackSearchResult(externalBundles))
                    recyclerComponent.model.adapter = adapter
                    recyclerComponent.model.layoutManager = LinearLayoutManager(recyclerComponent.viewContext, LinearLayoutManager.HORIZONTAL, false)
                    // Start-scroll and stop-scroll events go to the plan fragment through dispatch
                    // wrappers built with fixed integer tags. The casts assume planFragment really
                    // is a PlanSelectionFragment.
                    recyclerComponent.model.onStartScroll = (ScrollStartCallback(planFragment as PlanSelectionFragment, 12) as MNConsumer<Int>)
                    recyclerComponent.model.onStopScroll =
                        DispatchAction(planFragment as PlanSelectionFragment, 6)
                    recyclerComponent.withTopMarginRes(R.dimen.pixel_8dp)
                    recyclerComponent.withBottomMarginRes(R.dimen.pixel_8dp)
                    // Margins are set before renderAndPopulate(), so the first render already has
                    // 8dp spacing at the top and bottom.
                    recyclerComponent.renderAndPopulate()
                    (planFragment as PlanSelectionFragment).runWithDelay(PlanActionRunnable(recyclerComponent, 5), 500L);
                } else {
                    Timber.w("There aren't any external bundles available for this paid network.");

                    // The fallback is built directly from Android views: a HorizontalScrollView
                    // with both scroll bars hidden, holding a horizontal LinearLayout that wraps
                    // its content.
                    val scrollView = HorizontalScrollView((planFragment as PlanSelectionFragment).context)
                    run {
                        scrollView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        scrollView.setHorizontalScrollBarEnabled(false)
                        scrollView.setVerticalScrollBarEnabled(false)

                        val linearLayout = LinearLayout((planFragment as PlanSelectionFragment).context)
                        linearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        linearLayout.orientation = LinearLayout.HORIZONTAL

                        scrollView.addView(linearLayout)

                        // The message card uses the same width and height resources as the
                        // discovery cards, with a 20dp left margin and an 8dp right margin. Its
                        // background is the rounded rectangle drawable painted with translucent
                        // white.
                        val frameLayout = FrameLayout((planFragment as PlanSelectionFragment).viewContext)
                        run {
                            val params = FrameLayout.LayoutParams(
                                ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.bundle_discovery_card_width),
                                ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.bundle_discovery_card_height)
                            )
                            params.leftMargin = ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.pixel_20dp)
                            params.rightMargin = ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.pixel_8dp)
                            params.gravity = Gravity.CENTER
                            frameLayout.layoutParams = params
                            frameLayout.setBackgroundResource(R.drawable.rounded_rectangle_6dp_fill)
                            frameLayout.paintBackground(R.color.white_alpha10)

                            val textView = CustomTextView((planFragment as PlanSelectionFragment).context)
                            run {
                                // This params shadows the frame's params inside the nested run
                                // block. The 42dp side margins keep the centred message text inset
                                // from the card edges.
                                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                params.leftMargin = ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.pixel_42dp)
                                params.rightMargin = ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.pixel_42dp)
                                params.gravity = Gravity.CENTER
                                textView.layoutParams = params
                                textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
                                textView.setText(R.string.not_available_for_purchase)
                                textView.setTextAppearance(R.style.TextStyle3_White_Alpha50_Regular)
                            }

                            frameLayout.addView(textView)
                        }

                        // A second card-sized view with no content follows. Its 20dp right margin
                        // ends the row, so the row shows two card-shaped tiles side by side.
                        val spacerView = View((planFragment as PlanSelectionFragment).context)
                        run {
                            val params = ViewGroup.MarginLayoutParams(
                                ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.bundle_discovery_card_width),
                                ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.bundle_discovery_card_height)
                            )
                            params.rightMargin = ContextResolver.dimenFor(planFragment as ContextResolver, R.dimen.pixel_20dp)
                            spacerView.layoutParams = params
                            spacerView.setBackgroundResource(R.drawable.rounded_rectangle_6dp_fill)
                            spacerView.paintBackground(R.color.white_alpha10)
                        }

                        // The message card is added before the blank one, so it appears first, on
                        // the left of the row.
                        linearLayout.addView(frameLayout)
                        linearLayout.addView(spacerView)
                    }

                    (container as ContainerComponent).replaceChild(placeholder as PlaceholderComponent, ViewComponent(scrollView))

                }
            }
            else -> {
                // The argument is ignored here. The description label is resolved through the info
                // fragment, and a null last field becomes an empty string through orEmpty().
                Timber.d("Showing Description Breakout")
                FragmentNavigator.showFragment(HtmlBreakoutFragment.create(
                    container as String, placeholder as Space,
                    (recyclerComponent as BaseInfoFragment<*>).resolveString(R.string.description),
                    (planFragment as String?).orEmpty()))
            }
        }
    }
}
