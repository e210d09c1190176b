package unnamed

import android.widget.Toast
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Run after the dashboard's setup: the messages the view model sends on its event channel are
 * shown while the dashboard lives.
 */
class PostSetupTask(private val activity: DashboardActivity, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<in Unit>, Any?> {

    /**
     * completion is unused; invoke returns at once while the launched loop keeps running in scope.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        scope.launch {
            // Suspends until the next event; the loop ends when the channel is closed or the scope
            // is cancelled.
            for (event in activity.viewModel.eventChannel) {
                Toast.makeText(activity, event.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        return Unit
    }
}
