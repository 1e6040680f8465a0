/*
 * Dependency graph for the app, split into nested scopes: a singleton scope built from the
 * application context, an activity-retained scope, activity and fragment scopes below it, and a
 * view-model scope created for each view-model request. The singleton lazily builds one instance
 * of each network service, together with its Retrofit, OkHttpClient and Interceptor chain, and
 * caches it on first get(). Each lower scope keeps references to its parents and reads services
 * through them. Repositories and view models are not cached: each injection or view-model request
 * builds new ones over the shared services. In each scope, a single SwitchingProvider class serves
 * many bindings by switching on an integer id.
 */
package jp.co.valvilio.books;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import jp.co.valvilio.books.api.io.BooksCampaignService;
import jp.co.valvilio.books.api.io.BooksGenreContentsService;
import jp.co.valvilio.books.api.io.BooksNoticeService;
import jp.co.valvilio.books.api.io.BooksNotifierService;
import jp.co.valvilio.books.api.io.BooksRankingContentsService;
import jp.co.valvilio.books.api.io.BrowsingHistoryService;
import jp.co.valvilio.books.ui.BaseActivity;
import jp.co.valvilio.books.ui.BookListFragment;
import jp.co.valvilio.books.ui.BrowseActivity;
import jp.co.valvilio.books.ui.BrowsingHistoryActivity;
import jp.co.valvilio.books.ui.CampaignListFragment;
import jp.co.valvilio.books.ui.MySearchActivity;
import jp.co.valvilio.books.ui.PushHistoryActivity;
import jp.co.valvilio.books.ui.SearchHistoryActivity;
import jp.co.valvilio.books.ui.viewmodel.BaseActivityViewModel;
import jp.co.valvilio.books.ui.viewmodel.BookListViewModel;
import jp.co.valvilio.books.ui.viewmodel.BrowseViewModel;
import jp.co.valvilio.books.ui.viewmodel.CampaignListViewModel;
import jp.co.valvilio.books.ui.viewmodel.PushHistoryViewModel;
import jp.co.valvilio.books.ui.viewmodel.SwipeListViewActivityViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import unnamed.ActivityComponent;
import unnamed.ActivityInjector;
import unnamed.ActivityRetainedComponent;
import unnamed.BaseActivityViewModelKey;
import unnamed.BookListViewModelKey;
import unnamed.BooksApiModule;
import unnamed.BrowseViewModelKey;
import unnamed.BrowsingHistoryRepository;
import unnamed.CampaignListViewModelKey;
import unnamed.CampaignRepository;
import unnamed.CampaignServiceProvider;
import unnamed.FragmentComponent;
import unnamed.FragmentInjector;
import unnamed.GenreContentsServiceFactory;
import unnamed.BookGenreContentsRepository;
import unnamed.NoticeRepository;
import unnamed.BooksNotifierServiceRepository;
import unnamed.RankingRepository;
import unnamed.SingletonComponent;
import unnamed.SwipeListViewActivityViewModelKey;
import unnamed.ViewModelClassName;
import unnamed.ViewModelComponent;

/**
 * The providers cast their results to T, and the view-model map casts typed providers to raw
 * Provider, so the unchecked and raw-type warnings are suppressed.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BooksAppComponent {
  // Start of graph construction; InjectableApplication's component supplier calls this and passes
  // in the application context module.
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  // Builder that needs exactly one input, the application context module, before it can build the
  // singleton component.
  public static final class AppComponentBuilder {
    private ApplicationContextModule appModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder setAppModule(ApplicationContextModule appModule) {
      // A null module fails here at once with a NullPointerException rather than later inside a
      // provider.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Creates an instance of {@link SingletonComponent}.
     */
    public SingletonComponent build() {
      // Throws IllegalStateException if setAppModule was never called, so no component can exist
      // without a context.
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      return new SingletonComponentImpl(appModule);
    }
  }

  // Holds the application-wide bindings; every service field is a cached provider, so all lower
  // scopes that reach a service through this object get the same instance.
  private static final class SingletonComponentImpl extends SingletonComponent {
    /**
     * Passed to each SwitchingProvider so that a provider can reach the other cached providers and
     * the context module.
     */
    private final SingletonComponentImpl self = this;

    private final ApplicationContextModule appModule;

    /**
     * Each Provider field below is a SwitchingProvider wrapped in DoubleCheck: the first get()
     * runs the chosen case, and later calls return that same object.
     */
    private Provider<Interceptor> sessionProvider;

    private Provider<OkHttpClient> authProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<BooksGenreContentsService> genreServiceProvider;

    /**
     * Hour-cache interceptor for the client that ranking and campaign calls share.
     */
    private Provider<Interceptor> clientProvider;

    private Provider<OkHttpClient> tokenProvider;

    private Provider<Retrofit> retrofitBuilderProvider;

    private Provider<BooksRankingContentsService> rankingServiceProvider;

    /**
     * User-agent interceptor for the uncached client that the notifier, browsing-history and
     * notice services share.
     */
    private Provider<Interceptor> httpClientProvider;

    private Provider<OkHttpClient> credentialsProvider;

    private Provider<Retrofit> notifierRetrofitProvider;

    private Provider<BooksNotifierService> notifierServiceProvider;

    private Provider<BrowsingHistoryService> historyServiceProvider;

    private Provider<Retrofit> noticeRetrofitProvider;

    private Provider<BooksNoticeService> noticeServiceProvider;

    private Provider<Retrofit> campaignRetrofitProvider;

    private Provider<BooksCampaignService> campaignServiceProvider;

    /**
     * Cases 2 and 6 read the stored module when they are first asked; initialize only wires
     * providers and builds nothing.
     */
    private SingletonComponentImpl(ApplicationContextModule appModule) {

      this.appModule = appModule;
      initialize(appModule);

    }

    private void initialize(final ApplicationContextModule appModule) {
      // Fields may be wired in any order because nothing is built here; each chain resolves on
      // first use. For example, genreServiceProvider.get() runs case 0, which asks
      // retrofitProvider (case 1). That asks authProvider (case 2) for a cached client built from
      // the context and from the day-cache interceptor that sessionProvider supplies (case 3).
      this.sessionProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(self, 3));
      this.authProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 2));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 1));
      this.genreServiceProvider = DoubleCheck.provider(new SwitchingProvider<BooksGenreContentsService>(self, 0));
      // Genre, ranking, notifier and notice services each have their own Interceptor and client
      // chain (ids 3, 7, 11); none are shared.
      this.clientProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(self, 7));
      // Ranking chain: case 4 asks retrofitBuilderProvider (case 5), which asks tokenProvider
      // (case 6) for a cached client built with the hour-cache interceptor from clientProvider
      // (case 7).
      this.tokenProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 6));
      this.retrofitBuilderProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 5));
      this.rankingServiceProvider = DoubleCheck.provider(new SwitchingProvider<BooksRankingContentsService>(self, 4));
      // Notifier chain: case 8 takes the Retrofit from case 9, which is built on the uncached
      // client of case 10, and that client takes the user-agent interceptor of case 11.
      this.httpClientProvider = DoubleCheck.provider(new SwitchingProvider<Interceptor>(self, 11));
      this.credentialsProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 10));
      this.notifierRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 9));
      this.notifierServiceProvider = DoubleCheck.provider(new SwitchingProvider<BooksNotifierService>(self, 8));
      // Browsing history is built on notifierRetrofitProvider, so it shares the notifier's
      // Retrofit instance and its uncached client.
      this.historyServiceProvider = DoubleCheck.provider(new SwitchingProvider<BrowsingHistoryService>(self, 12));
      // The notice Retrofit (case 14) is a separate instance, but it reads credentialsProvider, so
      // it runs on the same uncached OkHttpClient as the notifier chain.
      this.noticeRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 14));
      this.noticeServiceProvider = DoubleCheck.provider(new SwitchingProvider<BooksNoticeService>(self, 13));
      // The campaign Retrofit (case 16) reads tokenProvider, so campaign calls run on the same
      // hour-cached OkHttpClient as ranking calls.
      this.campaignRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 16));
      this.campaignServiceProvider = DoubleCheck.provider(new SwitchingProvider<BooksCampaignService>(self, 15));
    }

    /**
     * Empty body: this graph fills no fields on App.
     */
    @Override
    public void injectApp(App app) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder, and each build() on that builder creates a new retained
     * component over this singleton.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(self);
    }

    /**
     * One provider class for every singleton binding; the id fixed at construction decides which
     * object get() builds.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // When a case needs another binding, it reads it through the singleton's cached provider
        // fields, so shared pieces such as the client of case 10 remain single instances.
        switch (id) {
          case 0: // BooksGenreContentsService
          // Genre service built from the Retrofit that sits on the day-cached client.
          return (T) GenreContentsServiceFactory.createGenreContentsService(singletonImpl.retrofitProvider.get());

          case 1: // Retrofit
          return (T) BooksApiModule.INSTANCE.createRetrofit(singletonImpl.authProvider.get());

          case 2: // OkHttpClient
          // The context comes from the stored module; DoubleCheck runs this case once, so only one
          // such client exists.
          return (T) BooksApiModule.INSTANCE.createCachedClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.appModule), singletonImpl.sessionProvider.get());

          case 3: // Interceptor
          return (T) BooksApiModule.INSTANCE.createDayCacheInterceptor();

          case 4: // BooksRankingContentsService
          return (T) BooksApiModule.INSTANCE.createRankingContentsService(singletonImpl.retrofitBuilderProvider.get());

          case 5: // Retrofit
          return (T) BooksApiModule.INSTANCE.createRetrofitDefault(singletonImpl.tokenProvider.get());

          case 6: // OkHttpClient
          return (T) BooksApiModule.INSTANCE.createCachedHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonImpl.appModule), singletonImpl.clientProvider.get());

          case 7: // Interceptor
          return (T) BooksApiModule.INSTANCE.createHourCacheInterceptor();

          case 8: // BooksNotifierService
          return (T) BooksApiModule.INSTANCE.createNotifierService(singletonImpl.notifierRetrofitProvider.get());

          case 9: // Retrofit
          return (T) BooksApiModule.INSTANCE.createRetrofitFallback(singletonImpl.credentialsProvider.get());

          case 10: // OkHttpClient
          // The only client here built without the context argument; it takes just the user-agent
          // interceptor.
          return (T) BooksApiModule.INSTANCE.createUncachedClient(singletonImpl.httpClientProvider.get());

          case 11: // Interceptor
          return (T) BooksApiModule.INSTANCE.createUserAgentInterceptor();

          case 12: // BrowsingHistoryService
          return (T) BooksApiModule.INSTANCE.createBrowsingHistoryService(singletonImpl.notifierRetrofitProvider.get());

          case 13: // BooksNoticeService
          return (T) BooksApiModule.INSTANCE.createNoticeService(singletonImpl.noticeRetrofitProvider.get());

          case 14: // Retrofit
          return (T) BooksApiModule.INSTANCE.createNoticeRetrofit(singletonImpl.credentialsProvider.get());

          case 15: // BooksCampaignService
          return (T) CampaignServiceProvider.createCampaignService(singletonImpl.campaignRetrofitProvider.get());

          case 16: // Retrofit
          return (T) BooksApiModule.INSTANCE.createCampaignRetrofit(singletonImpl.tokenProvider.get());

          // Reached only when a provider was made with an id not listed above; the id becomes the
          // error message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Needs no inputs; it ties each new retained component to the singleton.
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private ActivityRetainedCBuilder(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;
    }

    @Override
    public ActivityRetainedComponent build() {
      return new ActivityRetainedComponentImpl(singletonImpl);
    }
  }

  // Middle scope between the singleton and the activities; it caches one lifecycle object and
  // creates activity component builders.
  private static final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl self = this;

    private Provider<ActivityRetainedLifecycle> retainedLifecycleProvider2;

    private ActivityRetainedComponentImpl(SingletonComponentImpl singletonImpl) {
      this.singletonImpl = singletonImpl;

      initialize();

    }

    private void initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle() return the same object for the life of
      // this component.
      this.retainedLifecycleProvider2 = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonImpl, self, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return retainedLifecycleProvider2.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Returns a fresh builder on each call; every builder needs an Activity before build().
      return new ActivityCBuilder(singletonImpl, self);
    }

    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // Only one binding is served here: id 0 yields the retained lifecycle, and any other id
        // throws.
        switch (id) {
          case 0: // ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Collects the Activity for one activity component; activity() rejects null, and build() throws
  // IllegalStateException when activity() was never called.
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(singletonImpl, activityRetainedImpl, activity);
    }
  }

  // Per-activity scope: it injects the genre repository into BaseActivity and BrowseActivity and
  // supplies the inputs for the view-model factory. The MySearch, SearchHistory, PushHistory and
  // BrowsingHistory inject methods have empty bodies.
  private static final class ActivityComponentImpl extends ActivityComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl self = this;

    private ActivityComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, Activity activity) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call pairs the allowed view-model keys with a new view-model component builder tied
      // to this activity's retained scope.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonImpl, activityRetainedImpl));
    }

    @Override
    public void injectBrowseActivity(BrowseActivity injectedActivity) {
      injectBrowseActivityMembers(injectedActivity);
    }

    @Override
    public void injectMySearchActivity(MySearchActivity injectedActivity) {
    }

    @Override
    public void injectSearchHistoryActivity(SearchHistoryActivity injectedActivity) {
    }

    @Override
    public void injectPushHistoryActivity(PushHistoryActivity injectedActivity) {
    }

    @Override
    public void injectBrowsingHistoryActivity(BrowsingHistoryActivity injectedActivity) {
    }

    @Override
    public void injectBaseActivity(BaseActivity injectedActivity) {
      injectBaseActivityMembers(injectedActivity);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment builders receive this activity scope along with its parents, so fragments share
      // the activity's view-model factory.
      return new FragmentCBuilder(singletonImpl, activityRetainedImpl, self);
    }

    private BaseActivity injectBaseActivityMembers(BaseActivity instance) {
      // BaseActivity and BrowseActivity go through the same injector helper, and each injection
      // receives its own repository instance.
      ActivityInjector.injectGenreRepository(instance, genreRepository());
      return instance;
    }

    private BrowseActivity injectBrowseActivityMembers(BrowseActivity instance) {
      ActivityInjector.injectGenreRepository(instance, genreRepository());
      return instance;
    }

    /**
     * Builds a new BookGenreContentsRepository on each call; only the service under it is shared.
     */
    private BookGenreContentsRepository genreRepository() {
      return new BookGenreContentsRepository((BooksGenreContentsService) singletonImpl.genreServiceProvider.get());
    }

    public Set<String> getViewModelKeys() {
      // Uses ImmutableSet.of's six-argument overload, which needs the trailing varargs, hence the
      // empty array; equal keys would collapse into one entry.
      return ImmutableSet.<String>of(BaseActivityViewModelKey.provide(), BookListViewModelKey.provide(), BrowseViewModelKey.provide(), CampaignListViewModelKey.provide(), ViewModelClassName.getClassName(), SwipeListViewActivityViewModelKey.provide(), new String[0]);
    }
  }

  // Collects the Fragment for one fragment component; a null argument or a missing fragment() call
  // fails before any component is built.
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(singletonImpl, activityRetainedImpl, activityImpl, fragment);
    }
  }

  // Per-fragment scope: BookListFragment receives a ranking repository, CampaignListFragment
  // receives nothing, and view-model requests go to the activity scope.
  private static final class FragmentComponentImpl extends FragmentComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ActivityComponentImpl activityImpl;

    private final FragmentComponentImpl self = this;

    private FragmentComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl, ActivityComponentImpl activityImpl,
        Fragment fragmentParam) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
      this.activityImpl = activityImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity scope, so a fragment's view models come from the same key set
      // and from its activity's retained scope.
      return activityImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectCampaignListFragment(CampaignListFragment doNotUse) {
    }

    @Override
    public void injectBookListFragment(BookListFragment injectedFragment) {
      injectBookListFragmentMembers(injectedFragment);
    }

    private BookListFragment injectBookListFragmentMembers(BookListFragment instance) {
      FragmentInjector.injectRankingRepository(instance, fragmentRankingRepository());
      return instance;
    }

    /**
     * Builds a new RankingRepository for each injection, over the single ranking service cached in
     * the singleton.
     */
    private RankingRepository fragmentRankingRepository() {
      return new RankingRepository((BooksRankingContentsService) singletonImpl.rankingServiceProvider.get());
    }
  }

  // Gathers the two inputs of a view-model component; each setter rejects null.
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle stateOwner;

    private ViewModelCBuilder(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle stateOwner) {
      this.stateOwner = Preconditions.checkNotNull(stateOwner);
      return this;
    }

    /**
     * Both the SavedStateHandle and the ViewModelLifecycle must be set, or build() throws.
     */
    @Override
    public ViewModelComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(stateOwner, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(singletonImpl, activityRetainedImpl, savedStateHandle, stateOwner);
    }
  }

  // Created for each view-model request; its providers build view models directly from the
  // singleton's services.
  private static final class ViewModelComponentImpl extends ViewModelComponent {
    private final SingletonComponentImpl singletonImpl;

    private final ActivityRetainedComponentImpl activityRetainedImpl;

    private final ViewModelComponentImpl self = this;

    private Provider<BaseActivityViewModel> baseActivityViewModelProvider;

    private Provider<BookListViewModel> bookListViewModelProvider;

    private Provider<BrowseViewModel> browseViewModelProvider;

    private Provider<CampaignListViewModel> campaignListViewModelProvider;

    private Provider<PushHistoryViewModel> pushHistoryViewModelProvider;

    private Provider<SwipeListViewActivityViewModel> swipeListViewModelProvider;

    private ViewModelComponentImpl(SingletonComponentImpl singletonImpl,
        ActivityRetainedComponentImpl activityRetainedImpl,
        SavedStateHandle savedStateHandle, ViewModelLifecycle stateOwner) {
      this.singletonImpl = singletonImpl;
      this.activityRetainedImpl = activityRetainedImpl;

      initialize(savedStateHandle, stateOwner);

    }

    private void initialize(final SavedStateHandle savedStateHandle,
        final ViewModelLifecycle stateOwner) {
      // These providers are not wrapped in DoubleCheck, so each get() builds a new view model with
      // new repositories.
      this.baseActivityViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, self, 0);
      this.bookListViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, self, 1);
      this.browseViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, self, 2);
      this.campaignListViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, self, 3);
      this.pushHistoryViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, self, 4);
      this.swipeListViewModelProvider = new SwitchingProvider<>(singletonImpl, activityRetainedImpl, self, 5);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The keys are the fully qualified view-model class names. Each typed provider is cast to
      // raw Provider because a provider of a subclass is not a Provider<ViewModel>. A repeated key
      // would make build() throw IllegalArgumentException, and builderWithExpectedSize(6) presizes
      // the map for the six entries.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(6).put("jp.co.valvilio.books.ui.viewmodel.BaseActivityViewModel", ((Provider) baseActivityViewModelProvider)).put("jp.co.valvilio.books.ui.viewmodel.BookListViewModel", ((Provider) bookListViewModelProvider)).put("jp.co.valvilio.books.ui.viewmodel.BrowseViewModel", ((Provider) browseViewModelProvider)).put("jp.co.valvilio.books.ui.viewmodel.CampaignListViewModel", ((Provider) campaignListViewModelProvider)).put("jp.co.valvilio.books.ui.viewmodel.PushHistoryViewModel", ((Provider) pushHistoryViewModelProvider)).put("jp.co.valvilio.books.ui.viewmodel.SwipeListViewActivityViewModel", ((Provider) swipeListViewModelProvider)).build();
    }

    /**
     * Each repository method here builds a new repository on every call, over the service cached
     * once in the singleton.
     */
    private BooksNotifierServiceRepository notifierRepository() {
      return new BooksNotifierServiceRepository((BooksNotifierService) singletonImpl.notifierServiceProvider.get());
    }

    private CampaignRepository campaignRepository() {
      // Campaign calls made through this repository use the hour-cached client that is shared with
      // ranking.
      return new CampaignRepository((BooksCampaignService) singletonImpl.campaignServiceProvider.get());
    }

    private BrowsingHistoryRepository historyRepository() {
      return new BrowsingHistoryRepository((BrowsingHistoryService) singletonImpl.historyServiceProvider.get());
    }

    private NoticeRepository noticeRepository() {
      // Notice calls use the uncached client that the notifier chain also uses.
      return new NoticeRepository((BooksNoticeService) singletonImpl.noticeServiceProvider.get());
    }

    private RankingRepository rankingRepository() {
      return new RankingRepository((BooksRankingContentsService) singletonImpl.rankingServiceProvider.get());
    }

    /**
     * Carries all three scopes so that a case can reach the view-model-level repository methods as
     * well as the singleton bindings.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonComponentImpl singletonImpl;

      private final ActivityRetainedComponentImpl activityRetainedImpl;

      private final ViewModelComponentImpl viewModelImpl;

      private final int id;

      SwitchingProvider(SingletonComponentImpl singletonImpl,
          ActivityRetainedComponentImpl activityRetainedImpl, ViewModelComponentImpl viewModelImpl,
          int id) {
        this.singletonImpl = singletonImpl;
        this.activityRetainedImpl = activityRetainedImpl;
        this.viewModelImpl = viewModelImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // jp.co.valvilio.books.ui.viewmodel.BaseActivityViewModel
          // Base and push-history ViewModels each get their own BooksNotifierServiceRepository over the same
          // cached service.
          return (T) new BaseActivityViewModel(viewModelImpl.notifierRepository());

          case 1: // jp.co.valvilio.books.ui.viewmodel.BookListViewModel
          // Receives two new repositories, one for ranking and one for browsing history, each over
          // its cached service.
          return (T) new BookListViewModel(viewModelImpl.rankingRepository(), viewModelImpl.historyRepository());

          case 2: // jp.co.valvilio.books.ui.viewmodel.BrowseViewModel
          return (T) new BrowseViewModel(viewModelImpl.noticeRepository());

          case 3: // jp.co.valvilio.books.ui.viewmodel.CampaignListViewModel
          return (T) new CampaignListViewModel(viewModelImpl.campaignRepository());

          case 4: // jp.co.valvilio.books.ui.viewmodel.PushHistoryViewModel
          return (T) new PushHistoryViewModel(viewModelImpl.notifierRepository());

          case 5: // jp.co.valvilio.books.ui.viewmodel.SwipeListViewActivityViewModel
          // The Application comes from the singleton's context module, which is the same module
          // that was given to the component builder.
          return (T) new SwipeListViewActivityViewModel(viewModelImpl.historyRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonImpl.appModule));

          // Ids 0 to 5 cover the six providers made in initialize; any other id throws, with the
          // id as the message.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
