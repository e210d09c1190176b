/*
 * Shows the view model's recent-file list in a pull-to-refresh list whose rows can be opened,
 * starred or given a file menu. The PdfFilesFragmentVM is taken from the host activity's
 * ViewModelStore, so any other fragment of that activity that resolves it the same way shares it.
 * onCreate opts into the options menu, and onCreateView inflates the binding and gives it the view
 * model. onViewCreated then attaches the lazily built adapter, picks a grid or list from the saved
 * preference, wires refresh and scroll handling, observes the recent list and state, and launches
 * the load. Adapter clicks come back through PdfFileAdapterListener.
 */
package com.bradetro.swan.pdfreader.view.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bradetro.swan.pdfreader.R;
import com.bradetro.swan.pdfreader.view.activity.PdfViewerActivity;
import com.bradetro.swan.pdfreader.viewmodel.PdfFilesFragmentVM;

import androidx.core.content.ContextCompat;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.databinding.DataBindingUtil;
import kotlinx.coroutines.Dispatchers;
import unnamed.FileMenuDialog;
import unnamed.FragmentRecentBinding;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import unnamed.LoadRecentJob;
import kotlin.jvm.functions.Function1;
import unnamed.PdfFile;
import unnamed.PdfFileAdapter;
import unnamed.PreferenceUtil;
import kotlin.jvm.functions.Function0;
import unnamed.RecentObserverCallback;
import unnamed.RecentRefreshListener;
import unnamed.RecentScrollListener;
import unnamed.RecentStateCallback;
import kotlin.jvm.internal.Reflection;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStore;

/**
 * Registered as the adapter's listener, so every row, more-button and star click lands in the
 * methods below.
 */
public final class RecentFragment extends Fragment implements PdfFileAdapter.PdfFileAdapterListener {
   public static final int INITIAL_VIEW_TYPE;
   /**
    * Assigned in onCreateView; each later read throws UninitializedPropertyAccessException if it
    * is still null.
    */
   public FragmentRecentBinding binding;
   /**
    * Lazily resolves PdfFilesFragmentVM through the activity's store, extras and default factory,
    * supplied by the nested classes below; the first getViewModel call needs an attached fragment.
    */
   public final ViewModelLazy viewModelDelegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PdfFilesFragmentVM.class), new ViewModelStoreSupplier(this), new ExtrasDefinition(this), new ViewModelFactorySupplier(this));
   /**
    * Built once per fragment instance and reused, so a recreated view gets back the same adapter
    * with its current items.
    */
   public final Lazy adapterLazy;

   static {
      INITIAL_VIEW_TYPE = 0;
   }

   public RecentFragment() {
      // Creates the list adapter on first use.
      final class AdapterFactory extends Lambda implements Function0 {
         public AdapterFactory() {
            super(0);
         }

         @Override
         public final Object invoke() {
            // requireContext throws while the fragment is detached, so the adapter must first be
            // read after attachment; onViewCreated is where that happens.
            return new PdfFileAdapter(RecentFragment.this.requireContext(), RecentFragment.this);
         }
      }
      AdapterFactory adapterFactory = new AdapterFactory();
      // The default synchronized lazy builds the adapter only once, even under concurrent first
      // reads.
      this.adapterLazy = LazyKt.lazy(adapterFactory);
   }

   public final PdfFilesFragmentVM getViewModel() {
      // The first call creates or looks up the view model in the activity store; later calls reuse
      // it.
      return (PdfFilesFragmentVM)this.viewModelDelegate.getValue();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Log.d("PdfFilesFragmentVMRec", "onCreateView");
      // Inflates with the inflater argument and attachToParent false, because the fragment manager
      // adds the returned root to the container.
      ViewDataBinding v = DataBindingUtil.inflate(inflater, R.layout.fragment_recent, container, false);
      Intrinsics.checkNotNullExpressionValue(v, "inflate(inflater, R.layo…recent, container, false)");
      (this.binding = (FragmentRecentBinding)v).setViewModel(this.getViewModel());
      ViewDataBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      // The fragment itself, not the view lifecycle owner, is the binding's lifecycle owner, which
      // lets it follow LiveData used in the layout.
      currentBinding.setLifecycleOwner(this);
      ViewDataBinding rootBinding = this.binding;
      if (rootBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      View root = rootBinding.getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "mBinding.root");
      return root;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Log.d("PdfFilesFragmentVMRec", "onCreate");
      // Without this opt-in, onCreateOptionsMenu and onOptionsItemSelected below would not be
      // called for this fragment.
      this.setHasOptionsMenu(true);
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // These overrides only log under one tag and then defer to the superclass.
      Log.d("PdfFilesFragmentVMRec", "onDestroy");
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      Log.d("PdfFilesFragmentVMRec", "onDestroyView");
   }

   @Override
   public final void onPause() {
      super.onPause();
      Log.d("PdfFilesFragmentVMRec", "onPause");
   }

   @Override
   public final void onStop() {
      super.onStop();
      Log.d("PdfFilesFragmentVMRec", "onStop");
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      Log.d("PdfFilesFragmentVMRec", "onViewCreated");
      // By now onCreateView has set binding, so the null branch only catches calls made outside
      // the normal lifecycle.
      FragmentRecentBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      // The first view triggers the adapter's construction here; later views reattach the same
      // instance.
      currentBinding.recyclerView.setAdapter((PdfFileAdapter)this.adapterLazy.getValue());
      RecyclerView recyclerView;
      RecyclerView.LayoutManager layoutManager;
      // The saved view type chooses between grid and list.
      if (PreferenceUtil.getBoolean(this.requireContext(), "view_type")) {
         PdfFileAdapter adapter = (PdfFileAdapter)this.adapterLazy.getValue();
         // viewType 2 pairs with a two-span vertical staggered grid: a true preference shows two
         // columns.
         adapter.viewType = 2;
         FragmentRecentBinding gridBinding = this.binding;
         if (gridBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
         }

         recyclerView = gridBinding.recyclerView;
         layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      } else {
         PdfFileAdapter adapter = (PdfFileAdapter)this.adapterLazy.getValue();
         // A false preference sets viewType 1 and uses a single-column vertical list.
         adapter.viewType = 1;
         FragmentRecentBinding listBinding = this.binding;
         if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
         }

         recyclerView = listBinding.recyclerView;
         layoutManager = new LinearLayoutManager(this.requireContext());
      }

      // One call after the branch applies whichever layout manager was chosen.
      recyclerView.setLayoutManager(layoutManager);
      FragmentRecentBinding colorBinding = this.binding;
      if (colorBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      // The spinner colour is read from the colorPrimary resource.
      colorBinding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
      FragmentRecentBinding refreshBinding = this.binding;
      if (refreshBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      // Pull-to-refresh goes to a RecentRefreshListener created with the value 1 and this
      // fragment.
      refreshBinding.swipeRefreshLayout.setOnRefreshListener(new RecentRefreshListener(1, this));
      // Scroll tracking is added only on API level 23 or higher; below that no scroll listener is
      // attached.
      if (Build.VERSION.SDK_INT >= 23) {
         FragmentRecentBinding scrollBinding = this.binding;
         if (scrollBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
         }

         scrollBinding.recyclerView.addOnScrollListener(new RecentScrollListener(this));
      }

      // Observing with the view lifecycle owner means both observers are dropped when the view is
      // destroyed, so a recreated view does not receive each update twice.
      LiveData recentFiles = this.getViewModel().getRecentFiles();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      RecentObserverCallback listCallback = new RecentObserverCallback(this);
      // The wrapper turns the Function1 callback into the Observer that LiveData needs.
      recentFiles.observe(owner, new LiveDataObserverWrapper(listCallback));
      LiveData recentState = this.getViewModel().recentState;
      LifecycleOwner stateOwner = this.getViewLifecycleOwner();
      RecentStateCallback stateCallback = new RecentStateCallback(this);
      recentState.observe(stateOwner, new LiveDataObserverWrapper(stateCallback));
      // onViewCreated starts a fresh load every time a view is created, including after a
      // configuration change.
      PdfFilesFragmentVM viewModel = this.getViewModel();
      // The load runs in the view model scope on the IO dispatcher, so rotating or recreating the view
      // does not cancel it; results come back through the recentFiles observer.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadRecentJob(viewModel, null));
   }

   @Override
   public final void onMoreClick(View view, PdfFile pdfFile) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
      // The flags are set as a pair, fromRecent true and fromFavorite false, before the selection
      // is stored and the menu dialog opens, so the shared view model marks this request as coming
      // from the recent list.
      this.getViewModel().fromRecent = true;
      this.getViewModel().fromFavorite = false;
      // The dialog is shown on the parent fragment manager under FileMenuDialog.TAG.
      this.getViewModel().setSelectedFile(pdfFile);
      (new FileMenuDialog()).show(this.getParentFragmentManager(), FileMenuDialog.TAG);
   }

   @Override
   public final void onFavoriteClick(PdfFile pdfFile) {
      Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
      // Writes the negation of the current flag: a row with isFavorite false is saved as true, and
      // one with true as false.
      this.getViewModel().setFavoriteFileInDB(pdfFile, !pdfFile.isFavorite);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // A detached fragment has no activity, and then the menu is left without these items.
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.getMenuInflater().inflate(R.menu.recent_fragment_menu, menu);
      }

   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Only menu_setting is acted on; it opens a fixed web address with an ACTION_VIEW intent.
      if (item.getItemId() == R.id.menu_setting) {
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy"));

         // ActivityNotFoundException is thrown when no app can view the address; it is caught, and
         // a short toast (0 is LENGTH_SHORT) reports it instead.
         try {
            this.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getActivity(), this.getString(R.string.noview_resource_found), 0).show();
         }
      }

      // false is returned for every item, including the handled one, so nothing is reported as
      // consumed here.
      return false;
   }

   @Override
   public final void onItemClick(PdfFile pdfFile) {
      Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
      // Starts the viewer via PdfViewerActivity.Launcher with the host activity; requireActivity
      // throws if detached.
      PdfViewerActivity.Launcher.start(this.requireActivity(), pdfFile);
   }

   /**
    * equals compares the wrapped function with another FunctionAdapter's delegate, and hashCode
    * uses the same function, so the two stay consistent.
    */
   public static final class LiveDataObserverWrapper implements Observer, FunctionAdapter {
      public final Function1 observer;

      public LiveDataObserverWrapper(Function1 observer) {
         this.observer = observer;
      }

      @Override
      public final boolean equals(Object other) {
         return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.observer, ((FunctionAdapter)other).getFunctionDelegate()) : false;
      }

      @Override
      public final int hashCode() {
         return this.observer.hashCode();
      }

      @Override
      public final Function<?> getFunctionDelegate() {
         return this.observer;
      }

      @Override
      public final void onChanged(Object value) {
         // Forwards each emitted value as is to the wrapped callback.
         this.observer.invoke(value);
      }
   }

   /**
    * Using the activity's ViewModelStore keeps one view model for the whole activity, surviving
    * this fragment's recreation.
    */
   public static final class ViewModelStoreSupplier extends Lambda implements Function0 {
      public final Fragment fragment;

      public ViewModelStoreSupplier(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final Object invoke() {
         ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
         return store;
      }
   }

   /**
    * Provides the activity's default CreationExtras to the factory.
    */
   public static final class ExtrasDefinition extends Lambda implements Function0 {
      public final Fragment fragment;

      public ExtrasDefinition(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final Object invoke() {
         return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
      }
   }

   /**
    * Provides the activity's default factory, consulted only when the store has no
    * PdfFilesFragmentVM yet.
    */
   public static final class ViewModelFactorySupplier extends Lambda implements Function0 {
      public final Fragment fragment;

      public ViewModelFactorySupplier(Fragment fragment) {
         super(0);
         this.fragment = fragment;
      }

      @Override
      public final Object invoke() {
         ViewModelProvider.Factory factory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
         return factory;
      }
   }
}
