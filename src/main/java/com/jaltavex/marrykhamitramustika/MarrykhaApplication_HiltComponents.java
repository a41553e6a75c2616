/*
 * Declares the Dagger component tree that Hilt uses for dependency injection. SingletonC is the
 * root. Each child is a subcomponent that its parent creates through a builder module: SingletonC
 * creates ActivityRetainedC and ServiceC, ActivityRetainedC creates ActivityC and ViewModelC,
 * ActivityC creates FragmentC and ViewC, and FragmentC creates ViewWithFragmentC. A child can use
 * every binding of its ancestors, but two siblings never share bindings. The entry-point
 * interfaces each component implements let Hilt's runtime managers get the child builders and
 * injectors out of a built component.
 */
package com.jaltavex.marrykhamitramustika;

import com.jaltavex.marrykhamitramustika.absensi.AbsensiActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.absensi.viewmodel.AbsensiViewModel_HiltModules;
import com.jaltavex.marrykhamitramustika.historibarang.HistoriBarangListActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.historibarang.HistoriBarangSelectCustomerActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.historibarang.viewmodel.HistoriBarangListViewModel_HiltModules;
import com.jaltavex.marrykhamitramustika.historibarang.viewmodel.HistoriBarangSelectCustomerViewModel_HiltModules;
import com.jaltavex.marrykhamitramustika.home.HomeActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.home.omset.principal.OmsetPerPrincipalActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.home.omset.principal.viewmodel.OmsetPerPrincipalViewModel_HiltModules;
import com.jaltavex.marrykhamitramustika.home.viewmodel.HomeViewModel_HiltModules;
import com.jaltavex.marrykhamitramustika.lapabsensi.HistoriAbsensiActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.lapabsensi.LapAbsensiActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.lapabsensi.LapAbsensiDetailActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel.LapAbsensiDetailViewModel_HiltModules;
import com.jaltavex.marrykhamitramustika.lapabsensi.viewmodel.LapAbsensiViewModel_HiltModules;
import com.jaltavex.marrykhamitramustika.network.NetworkModule;
import com.jaltavex.marrykhamitramustika.repositories.RepositoryModule;
import com.jaltavex.marrykhamitramustika.saldostock.SaldoStockActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.saldostock.selection.PrincipalSelectionActivity_GeneratedInjector;
import com.jaltavex.marrykhamitramustika.saldostock.viewmodel.SaldoStockViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class MarrykhaApplication_HiltComponents {
  /**
   * The private constructor stops instantiation, since the class only groups the nested component
   * types.
   */
  private MarrykhaApplication_HiltComponents() {
  }

  /**
   * ViewWithFragmentC is a leaf component with no modules. FragmentC creates it through
   * ViewWithFragmentCBuilderModule, and FragmentC exposes that builder through
   * ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * FragmentC installs ViewWithFragmentCBuilderModule so that it can create views tied to a
   * fragment. It implements DefaultViewModelFactories.FragmentEntryPoint so that fragments can get
   * their view model factory from it.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ViewC is a leaf component. ActivityC creates it through ViewCBuilderModule, so it sees
   * activity bindings but not fragment bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ViewModelC gets one BindsModule for each of the eight view models. Each of those view models
   * also has a KeyModule in ActivityRetainedC, so a new view model needs an entry in both lists.
   * ViewModelFactoriesEntryPoint lets HiltViewModelFactory read the view model bindings collected
   * here.
   */
  @Subcomponent(
      modules = {
          AbsensiViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoriBarangListViewModel_HiltModules.BindsModule.class,
          HistoriBarangSelectCustomerViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          LapAbsensiDetailViewModel_HiltModules.BindsModule.class,
          LapAbsensiViewModel_HiltModules.BindsModule.class,
          OmsetPerPrincipalViewModel_HiltModules.BindsModule.class,
          SaldoStockViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelCBuilderModule binds this builder under the Hilt ViewModelComponentBuilder type.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * ActivityC implements the injector interfaces of ten activities, so their fields, such as
   * AbsensiActivity's locationService, are filled from this scope. Its builder modules let it
   * create FragmentC and ViewC. A new activity's injector interface has to be added to this
   * implements list.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements AbsensiActivity_GeneratedInjector, HistoriBarangListActivity_GeneratedInjector, HistoriBarangSelectCustomerActivity_GeneratedInjector, HomeActivity_GeneratedInjector, OmsetPerPrincipalActivity_GeneratedInjector, HistoriAbsensiActivity_GeneratedInjector, LapAbsensiActivity_GeneratedInjector, LapAbsensiDetailActivity_GeneratedInjector, SaldoStockActivity_GeneratedInjector, PrincipalSelectionActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // The builder comes from ActivityRetainedC, because ActivityCBuilderModule is installed there.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC is Hilt's activity-retained scope, which survives configuration changes. It
   * is the parent of both ActivityC and ViewModelC, so view models see bindings from here and from
   * SingletonC, but not ActivityC's bindings. HiltWrapper_SavedStateHandleModule supplies the
   * SavedStateHandle that view models receive.
   */
  @Subcomponent(
      modules = {
          AbsensiViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HistoriBarangListViewModel_HiltModules.KeyModule.class,
          HistoriBarangSelectCustomerViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          LapAbsensiDetailViewModel_HiltModules.KeyModule.class,
          LapAbsensiViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          OmsetPerPrincipalViewModel_HiltModules.KeyModule.class,
          SaldoStockViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // SingletonC can create this builder because it installs ActivityRetainedCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * ServiceC is a leaf component with no modules, created from SingletonC. No service injector
   * interfaces are listed on it.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          RepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MarrykhaApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes FragmentC a child of the activity scope.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, which makes ViewC a child of the activity scope.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so each view model component is created below the
   * retained scope.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so ActivityC and ViewModelC are siblings.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this module, which makes ActivityRetainedC a child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this module, which makes ServiceC a child of the root.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
