/*
 * Shows the view model's favourite PDF files in a pull-to-refresh list whose rows can be opened,
 * starred or given a file menu. The view model comes from the host activity's ViewModelStore, so
 * it is shared with any other fragment of that activity that looks it up the same way.
 * onCreateView inflates the binding and gives it that view model. onViewCreated then attaches the
 * lazily built adapter, picks a list or grid layout from a saved preference, wires the refresh and
 * scroll listeners, observes the favourite list and state, and starts the load. The adapter
 * reports clicks back through PdfFileAdapterListener.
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
import unnamed.FavoriteListCallback;
import unnamed.FavoriteRefreshListener;
import unnamed.FavoriteStateCallback;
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
import unnamed.LoadFavoritesJob;
import kotlin.jvm.functions.Function1;
import unnamed.PdfFile;
import unnamed.PdfFileAdapter;
import unnamed.PreferenceUtil;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import unnamed.ScrollListener;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelStore;

/**
 * Serves as the adapter's listener, so row, more-button and star clicks all arrive in the methods
 * below.
 */
public final class FavoriteFragment extends Fragment implements PdfFileAdapter.PdfFileAdapterListener {
   public static final int INITIAL_VIEW_TYPE;
   /**
    * Set in onCreateView; every later read checks it for null and throws
    * UninitializedPropertyAccessException if the view has not been created yet.
    */
   public FragmentRecentBinding binding;
   /**
    * Resolves PdfFilesFragmentVM lazily from the activity's store, creation extras and default
    * factory, supplied by the three nested classes below; the first getViewModel call must come
    * while the fragment is attached, or requireActivity throws.
    */
   public final ViewModelLazy viewModelDelegate = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PdfFilesFragmentVM.class), new ViewModelStoreSupplier(this), new ExtrasDefinition(this), new ViewModelFactorySupplier(this));
   /**
    * The adapter is built once per fragment instance, so a recreated view gets the same adapter
    * and the items it already holds.
    */
   public final Lazy adapterLazy;

   static {
      INITIAL_VIEW_TYPE = 0;
   }

   public FavoriteFragment() {
      // Creates the list adapter on first use.
      final class AdapterFactory extends Lambda implements Function0 {
         public AdapterFactory() {
            super(0);
         }

         @Override
         public final Object invoke() {
            // requireContext throws when the fragment is not attached, so the first getValue must
            // come after attachment; here that happens in onViewCreated.
            return new PdfFileAdapter(FavoriteFragment.this.requireContext(), FavoriteFragment.this);
         }
      }
      AdapterFactory adapterFactory = new AdapterFactory();
      // LazyKt.lazy uses synchronized initialisation by default, so only one adapter is ever built
      // even if two threads read it first.
      this.adapterLazy = LazyKt.lazy(adapterFactory);
   }

   public final PdfFilesFragmentVM getViewModel() {
      // The first call creates or fetches the view model; later calls return the cached instance.
      return (PdfFilesFragmentVM)this.viewModelDelegate.getValue();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflation uses the fragment's own layout inflater; the inflater argument is only
      // null-checked.
      LayoutInflater layoutInflater = this.getLayoutInflater();

      // attachToParent is false because the fragment manager adds the returned root to the
      // container itself.
      ViewDataBinding v = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_recent, container, false);
      Intrinsics.checkNotNullExpressionValue(v, "inflate(layoutInflater, …recent, container, false)");
      (this.binding = (FragmentRecentBinding)v).setViewModel(this.getViewModel());
      ViewDataBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      // A lifecycle owner lets the binding follow LiveData used in the layout; the fragment itself
      // is the owner here, not the view lifecycle owner.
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
   public final void onDestroy() {
      super.onDestroy();
      // These lifecycle overrides only log under one tag and otherwise defer to the superclass.
      Log.d("PdfFilesFragmentVMFavo", "onDestroy");
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      Log.d("PdfFilesFragmentVMFavo", "onDestroyView");
   }

   @Override
   public final void onPause() {
      super.onPause();
      Log.d("PdfFilesFragmentVMFavo", "onPause");
   }

   @Override
   public final void onStop() {
      super.onStop();
      Log.d("PdfFilesFragmentVMFavo", "onStop");
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      Log.d("PdfFilesFragmentVMFavo", "onViewCreated");
      // onViewCreated runs after onCreateView has returned, so binding is already set here and the
      // null branches only guard against misuse.
      FragmentRecentBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      currentBinding.recyclerView.setAdapter((PdfFileAdapter)this.adapterLazy.getValue());
      RecyclerView recyclerView;
      RecyclerView.LayoutManager layoutManager;
      // The saved view type chooses between grid and list.
      if (PreferenceUtil.getBoolean(this.requireContext(), "view_type")) {
         PdfFileAdapter adapter = (PdfFileAdapter)this.adapterLazy.getValue();
         // viewModel type 2 goes with a vertical staggered grid of two spans: a true preference
         // gives two columns.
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
         // A false preference gives viewType 1 with a single-column vertical list.
         adapter.viewType = 1;
         FragmentRecentBinding listBinding = this.binding;
         if (listBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
         }

         recyclerView = listBinding.recyclerView;
         layoutManager = new LinearLayoutManager(this.requireContext());
      }

      // Set after the branch, so one call covers both the grid and the list case.
      recyclerView.setLayoutManager(layoutManager);
      FragmentRecentBinding colorBinding = this.binding;
      if (colorBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      // The refresh spinner takes its colour from the colorPrimary resource.
      colorBinding.swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this.requireContext(), R.color.colorPrimary));
      FragmentRecentBinding refreshBinding = this.binding;
      if (refreshBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         throw null;
      }

      // Pull-to-refresh is handled by a FavoriteRefreshListener built around this fragment.
      refreshBinding.swipeRefreshLayout.setOnRefreshListener(new FavoriteRefreshListener(this));
      // The scroll listener is registered only on API level 23 and higher; older devices get no
      // scroll callback.
      if (Build.VERSION.SDK_INT >= 23) {
         FragmentRecentBinding scrollBinding = this.binding;
         if (scrollBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
         }

         scrollBinding.recyclerView.addOnScrollListener(new ScrollListener(this));
      }

      // Both observers use the view lifecycle owner, so LiveData removes them when the view is
      // destroyed, and a new view adds fresh ones instead of stacking duplicates.
      LiveData favoriteFiles = this.getViewModel().getFavoriteFiles();
      LifecycleOwner owner = this.getViewLifecycleOwner();
      FavoriteListCallback listCallback = new FavoriteListCallback(this);
      // LiveDataObserverWrapper adapts the Function1 callback to the Observer interface LiveData
      // expects.
      favoriteFiles.observe(owner, new LiveDataObserverWrapper(listCallback));
      LiveData favoriteState = this.getViewModel().favoriteState;
      LifecycleOwner stateOwner = this.getViewLifecycleOwner();
      FavoriteStateCallback stateCallback = new FavoriteStateCallback(this);
      favoriteState.observe(stateOwner, new LiveDataObserverWrapper(stateCallback));
      // Each new view starts another load, so a configuration change or a return from the back
      // stack fetches the favourites again.
      PdfFilesFragmentVM viewModel = this.getViewModel();
      // Loads the favorites on the IO dispatcher within the view model scope, so the
      // load outlives this view and is cancelled only when the shared view model is cleared.
      // Results arrive through the favoriteFiles observer above.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadFavoritesJob(viewModel, null));
   }

   @Override
   public final void onMoreClick(View view, PdfFile pdfFile) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
      // The two flags are written as a pair, fromRecent false and fromFavorite true, before the
      // file is selected and the menu is shown, so the shared view model records that this request
      // came from the favourites list.
      this.getViewModel().fromRecent = false;
      this.getViewModel().fromFavorite = true;
      // FileMenuDialog is shown on the parent fragment manager under its own TAG.
      this.getViewModel().setSelectedFile(pdfFile);
      (new FileMenuDialog()).show(this.getParentFragmentManager(), FileMenuDialog.TAG);
   }

   @Override
   public final void onFavoriteClick(PdfFile pdfFile) {
      Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
      // Stores the opposite of the current flag: a file with isFavorite true is written as false,
      // and one with false is written as true.
      this.getViewModel().setFavoriteFileInDB(pdfFile, !pdfFile.isFavorite);
   }

   @Override
   public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // getActivity is null once the fragment is detached, and in that case no items are inflated.
      Activity activity = this.getActivity();
      if (activity != null) {
         activity.getMenuInflater().inflate(R.menu.recent_fragment_menu, menu);
      }

   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // Only the item with id menu_setting is handled; it opens a fixed web address through an
      // ACTION_VIEW intent.
      if (item.getItemId() == R.id.menu_setting) {
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://policy.example/privacy"));

         // If no installed app can handle the intent, startActivity throws
         // ActivityNotFoundException, and a short toast (duration 0 is LENGTH_SHORT) is shown
         // instead of a crash.
         try {
            this.startActivity(intent);
         } catch (ActivityNotFoundException e) {
            Toast.makeText(this.getActivity(), this.getString(R.string.noview_resource_found), 0).show();
         }
      }

      // Returns false for every item, so no selection is reported as consumed here.
      return false;
   }

   @Override
   public final void onItemClick(PdfFile pdfFile) {
      Intrinsics.checkNotNullParameter(pdfFile, "pdfFile");
      // Opens the viewer through PdfViewerActivity.Launcher with the host activity;
      // requireActivity throws if the fragment is detached.
      PdfViewerActivity.Launcher.start(this.requireActivity(), pdfFile);
   }

   /**
    * Equality compares the wrapped functions, so two wrappers around the same callback are equal,
    * and hashCode follows the same function to stay consistent with equals.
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
         // Each LiveData change is passed unchanged to the wrapped callback.
         this.observer.invoke(value);
      }
   }

   /**
    * Returning the activity's ViewModelStore scopes the view model to the activity, so it outlives
    * this fragment's view and instance.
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
    * Supplies the activity's default CreationExtras for the factory to use.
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
    * Supplies the activity's default factory, which is used only when the store does not yet hold
    * a PdfFilesFragmentVM.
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
