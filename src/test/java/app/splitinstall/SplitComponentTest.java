/*
 * Builds the SplitComponent graph from a SplitManagerModule and checks its providers. The package
 * name comes from the Application, the split manager is one shared instance, and each dependency
 * cycle is closed through a parts array. The placeholder at the cycle's end resolves to the very
 * object the graph hands out at its start, so the same instances are shared along the whole cycle.
 */
package app.splitinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplitComponentTest {

    @Test
    public void buildsOneOfEachPartWithItsCyclesBound() {
        Application app = RuntimeEnvironment.getApplication();
        SplitComponent graph = new SplitComponent(new SplitManagerModule(app));
        assertEquals(app.getPackageName(), graph.packageNameProvider.get());
        assertEquals(app.getPackageName(), graph.injectSplitStoreProvider.get().packageName);
        SplitManager manager = graph.injectSplitManagerProvider.get();
        // The split manager provider caches its instance, so later calls return the same object.
        assertSame(manager, graph.injectSplitManagerProvider.get());

        // coordinator -> split manager -> extraction task -> coordinator placeholder
        Coordinator coordinator = graph.coordinatorProvider.get();
        // Each parts entry is resolved only when get() is called, which lets the cycle be wired
        // before any object in it exists.
        assertSame(manager, coordinator.parts[2].get());
        ExtractionTask extraction = (ExtractionTask) manager.parts[2].get();
        assertSame(coordinator, extraction.parts[2].get());
        // verifier listener -> pack service -> coordinator -> listener placeholder
        VerifierListener listener = graph.verifierListenerProvider.get();
        PackService packService = (PackService) listener.parts[2].get();
        assertSame(coordinator, packService.parts[1].get());
        // The coordinator's listener slot resolves to the same listener the graph provides, which
        // closes the second cycle.
        assertSame(listener, coordinator.parts[3].get());
    }
}
