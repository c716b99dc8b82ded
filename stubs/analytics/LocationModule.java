// Stand-in for the location module of the analytics SDK whose set-up FingerprintAnimationApplication
// inlines (the SDK is not served here): runs its tasks on the agent's worker.
package analytics;

public final class LocationModule extends ModuleRegistry.Module {
    public boolean reportingEnabled = true;

    public void submit(Runnable task) {
        AnalyticsAgent.getInstance().submit(task);
    }
}
