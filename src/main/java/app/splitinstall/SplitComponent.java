/*
 * Wires the split-install object graph by hand. Each binding gets a ValueProvider built from the
 * providers it depends on, so the constructor must create providers in dependency order, and each
 * provider is wrapped in CachingProvider unless it already is one. Two bindings, the verifier
 * listener and the coordinator, are needed by providers built before their own factories exist.
 * They start as empty DelegatingProvider placeholders that are handed out first and given their
 * real factory near the end, and assigning a delegate twice throws IllegalStateException.
 */
package app.splitinstall;

import android.content.Context;

import app.common.ContextFactory;
import app.coordination.CoordinatorFactory;
import app.download.DownloadHandlerFactory;
import app.events.Dispatcher;
import app.internal.CachingProvider;
import app.internal.DelegatingProvider;
import app.internal.ValueProvider;
import app.platform.PlatformInfo;

import java.util.concurrent.Executor;

public final class SplitComponent {
    public final SplitManagerModule splitManagerModule;
    public ValueProvider<Context> contextProvider;
    public ValueProvider<Resolver> provideResolverProvider;
    public ValueProvider<Storage> storageProvider;
    public ValueProvider<WorkingPaths> workingPathProvider;
    public ValueProvider<ServiceClient> injectSplitStoreProvider;
    public ValueProvider<String> packageNameProvider;
    public ValueProvider<VerifierListener> verifierListenerProvider;
    public ValueProvider<Executor> executorProvider;
    public ValueProvider<SessionStore> sessionStoreProvider;
    public ValueProvider<Coordinator> coordinatorProvider;
    public ValueProvider<ExtractionTask> extractionTaskProvider;
    public ValueProvider<StorageFiles> storageFileProvider;
    public ValueProvider<MergeTask> mergeTaskProvider;
    public ValueProvider<DownloadHandler> injectDownloadProvider;
    public ValueProvider<Dispatcher> dispatcherProvider;
    public ValueProvider<SessionHandler> injectSessionProvider;
    public ValueProvider<SplitManager> injectSplitManagerProvider;
    public ValueProvider<StateHolder> stateProvider;
    public ValueProvider<Executor> mainExecutorProvider;
    public ValueProvider<PackService> packServiceProvider;
    public ValueProvider<PlatformInfo> platformInfoProvider;
    public ValueProvider<VerifierReceiver> injectSplitVerifierReceiverProvider;

    /**
     * Order matters: a provider can only receive providers already assigned above it, and reading
     * a field before its assignment would pass null.
     */
    public SplitComponent(SplitManagerModule splitManagerModule) {
        this.splitManagerModule = splitManagerModule;
        // The module-backed context provider is the root that the context-dependent bindings build
        // from.
        ModuleContextFactory module = new ModuleContextFactory(splitManagerModule);
        this.contextProvider = module;
        // The same factory class is reused with a different trailing int for bindings of different
        // types, as the resolver and package-name providers show.
        ValueProvider resolver = new OneArgFactory(module, 3);
        // The instanceof check avoids wrapping a provider that is already a CachingProvider; the
        // same pattern repeats for each binding below.
        if (!(resolver instanceof CachingProvider)) {
            resolver = new CachingProvider<>(resolver);
        }
        this.provideResolverProvider = resolver;
        ValueProvider storage = new TwoArgFactory(this.contextProvider, resolver, 1);
        if (!(storage instanceof CachingProvider)) {
            storage = new CachingProvider<>(storage);
        }
        this.storageProvider = storage;
        // Shared static bindings get the same wrapping as locally built ones.
        ValueProvider workingPaths = StaticBindings.WORKING_PATHS;
        if (!(workingPaths instanceof CachingProvider)) {
            workingPaths = new CachingProvider<>(workingPaths);
        }
        this.workingPathProvider = workingPaths;
        ValueProvider serviceClient = new TwoArgFactory(this.contextProvider, workingPaths, 0);
        if (!(serviceClient instanceof CachingProvider)) {
            serviceClient = new CachingProvider<>(serviceClient);
        }
        this.injectSplitStoreProvider = serviceClient;
        ValueProvider packageName = new OneArgFactory(this.contextProvider, 0);
        if (!(packageName instanceof CachingProvider)) {
            packageName = new CachingProvider<>(packageName);
        }
        this.packageNameProvider = packageName;
        // Placeholder: the session store, extraction task, download, session and split manager
        // providers all receive it before the real listener factory is assigned further down.
        this.verifierListenerProvider = new DelegatingProvider<>();
        ValueProvider executor = StaticBindings.EXECUTOR;
        if (!(executor instanceof CachingProvider)) {
            executor = new CachingProvider<>(executor);
        }
        this.executorProvider = executor;
        // Session store takes the listener placeholder rather than a real listener, since that
        // factory does not exist yet at this point.
        ValueProvider sessionStore = new FourArgFactory(this.storageProvider, this.verifierListenerProvider, this.workingPathProvider, executor, 1);
        if (!(sessionStore instanceof CachingProvider)) {
            sessionStore = new CachingProvider<>(sessionStore);
        }
        this.sessionStoreProvider = sessionStore;
        // Placeholder for the coordinator, which extraction task needs now but whose factory
        // itself depends on the split manager built from extraction task.
        DelegatingProvider<Coordinator> coordinator = new DelegatingProvider<>();
        this.coordinatorProvider = coordinator;
        ValueProvider extractionTask = new FourArgFactory(this.storageProvider, this.verifierListenerProvider, coordinator, this.workingPathProvider, 0);
        if (!(extractionTask instanceof CachingProvider)) {
            extractionTask = new CachingProvider<>(extractionTask);
        }
        this.extractionTaskProvider = extractionTask;
        ValueProvider storageFiles = new OneArgFactory(this.storageProvider, 4);
        if (!(storageFiles instanceof CachingProvider)) {
            storageFiles = new CachingProvider<>(storageFiles);
        }
        this.storageFileProvider = storageFiles;
        ValueProvider mergeTask = new OneArgFactory(this.storageProvider, 2);
        if (!(mergeTask instanceof CachingProvider)) {
            mergeTask = new CachingProvider<>(mergeTask);
        }
        this.mergeTaskProvider = mergeTask;
        // Download handler takes the session store provider, so it has to come after it.
        ValueProvider download = new DownloadHandlerFactory(this.storageProvider, this.verifierListenerProvider, this.sessionStoreProvider, this.executorProvider, this.workingPathProvider);
        if (!(download instanceof CachingProvider)) {
            download = new CachingProvider<>(download);
        }
        this.injectDownloadProvider = download;
        ValueProvider dispatcher = SharedProviders.DISPATCHER;
        if (!(dispatcher instanceof CachingProvider)) {
            dispatcher = new CachingProvider<>(dispatcher);
        }
        this.dispatcherProvider = dispatcher;
        ValueProvider session = new ThreeArgFactory(this.storageProvider, this.verifierListenerProvider, dispatcher, 1);
        if (!(session instanceof CachingProvider)) {
            session = new CachingProvider<>(session);
        }
        this.injectSessionProvider = session;
        // Neither this nor sessionDependent is kept in a field; they exist only as inputs to the
        // split manager provider.
        ValueProvider listenerDependent = new OneArgFactory(this.verifierListenerProvider, 1);
        if (!(listenerDependent instanceof CachingProvider)) {
            listenerDependent = new CachingProvider<>(listenerDependent);
        }
        ValueProvider sessionDependent = new ThreeArgFactory(this.sessionStoreProvider, this.storageProvider, listenerDependent, 0);
        if (!(sessionDependent instanceof CachingProvider)) {
            sessionDependent = new CachingProvider<>(sessionDependent);
        }
        // Eight inputs, ending with sessionDependent; the trailing 0 here and 1 for the verifier
        // receiver give products of different types from the same factory class.
        ValueProvider splitManager = new EightArgFactory(this.sessionStoreProvider, this.verifierListenerProvider, this.extractionTaskProvider, this.storageFileProvider, this.mergeTaskProvider, this.injectDownloadProvider, this.injectSessionProvider, sessionDependent, 0);
        if (!(splitManager instanceof CachingProvider)) {
            splitManager = new CachingProvider<>(splitManager);
        }
        this.injectSplitManagerProvider = splitManager;
        ValueProvider state = SharedProviders.STATE;
        if (!(state instanceof CachingProvider)) {
            state = new CachingProvider<>(state);
        }
        this.stateProvider = state;
        ValueProvider mainExecutor = StaticBindings.MAIN_EXECUTOR;
        if (!(mainExecutor instanceof CachingProvider)) {
            mainExecutor = new CachingProvider<>(mainExecutor);
        }
        this.mainExecutorProvider = mainExecutor;
        ValueProvider<Coordinator> coordinatorDelegateHolder = this.coordinatorProvider;
        // This factory takes the split manager and verifier listener providers, closing the cycle
        // through extraction task that the coordinator placeholder breaks.
        ValueProvider coordinatorFactory = new CoordinatorFactory(this.contextProvider, this.sessionStoreProvider, this.injectSplitManagerProvider, this.verifierListenerProvider, this.workingPathProvider, this.stateProvider, this.dispatcherProvider, this.executorProvider, mainExecutor);
        if (!(coordinatorFactory instanceof CachingProvider)) {
            coordinatorFactory = new CachingProvider<>(coordinatorFactory);
        }
        DelegatingProvider coordinatorDelegate = (DelegatingProvider) coordinatorDelegateHolder;
        // Guards against filling the placeholder a second time, so each placeholder gets exactly
        // one delegate.
        if (coordinatorDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // Assigns the real factory into the placeholder already held by extraction task and the
        // other providers that received it.
        coordinatorDelegate.delegate = coordinatorFactory;
        // Built after the coordinator delegate is set, and itself an input to the real verifier
        // listener factory.
        ValueProvider packService = new PackServiceFactory(this.packageNameProvider, this.coordinatorProvider, this.workingPathProvider, this.contextProvider, this.provideResolverProvider, this.executorProvider);
        if (!(packService instanceof CachingProvider)) {
            packService = new CachingProvider<>(packService);
        }
        this.packServiceProvider = packService;
        ValueProvider<VerifierListener> listenerDelegateHolder = this.verifierListenerProvider;
        // The listener factory depends on the pack service, which depends on the coordinator,
        // which takes the listener placeholder; that loop is why the listener needed a delegate.
        ValueProvider verifierListener = new ThreeArgFactory(this.contextProvider, this.injectSplitStoreProvider, packService, 2);
        if (!(verifierListener instanceof CachingProvider)) {
            verifierListener = new CachingProvider<>(verifierListener);
        }
        DelegatingProvider listenerDelegate = (DelegatingProvider) listenerDelegateHolder;
        if (listenerDelegate.delegate != null) {
            throw new IllegalStateException();
        }
        // Same single-assignment rule as for the coordinator placeholder.
        listenerDelegate.delegate = verifierListener;
        // Platform info comes from the context provider through a ContextFactory, again with a
        // trailing int.
        ValueProvider platformInfo = new ContextFactory(this.contextProvider, 10);
        if (!(platformInfo instanceof CachingProvider)) {
            platformInfo = new CachingProvider<>(platformInfo);
        }
        this.platformInfoProvider = platformInfo;
        // Takes both placeholders, now filled, along with the platform info provider.
        ValueProvider verifierReceiver = new EightArgFactory(this.storageProvider, this.verifierListenerProvider, this.coordinatorProvider, platformInfo, this.sessionStoreProvider, this.workingPathProvider, this.stateProvider, this.executorProvider, 1);
        if (!(verifierReceiver instanceof CachingProvider)) {
            verifierReceiver = new CachingProvider<>(verifierReceiver);
        }
        this.injectSplitVerifierReceiverProvider = verifierReceiver;
        // built and then dropped, as no field keeps it
        new TwoArgFactory(verifierReceiver, this.contextProvider, 2);
    }
}
