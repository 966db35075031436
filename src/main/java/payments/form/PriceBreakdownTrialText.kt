/*
 * Writes the plan summary for a price breakdown. Paid plans get a plan-type label, and plans with
 * a free trial then get a due or starting date that lies the trial's number of days after today.
 */
package payments.form


import com.syrino.android.R
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.payments.components.PriceBreakdownDriver

class PriceBreakdownTrialText(private val driver: PriceBreakdownDriver) : (MNStringBuilder) -> Unit {

    override fun invoke(builder: MNStringBuilder) {
        if (driver.planData.isPaid) {
            val interval = driver.planData.interval
            // An interval of "one_time" maps to one_time_payment and "year" maps to
            // annual_subscription. Any other value maps to monthly_subscription.
            builder.append(
                if (interval == "one_time") R.string.one_time_payment
                else if (interval == "year") R.string.annual_subscription
                else R.string.monthly_subscription
            )
        }
        if (driver.planData.hasFreeTrial()) {
            // One-time purchases use the due wording for the date, while recurring plans use the
            // starting wording.
            if (driver.planData.isOneTimePurchase) {
                builder.appendWithSpace(R.string.due_template, *arrayOf<Any>(TimeKeeper.getFutureDateFromToday(driver.planData.trialPeriodDays)))
            } else {
                builder.appendWithSpace(R.string.starting_template, *arrayOf<Any>(TimeKeeper.getFutureDateFromToday(driver.planData.trialPeriodDays)))
            }
        }
    }
}
