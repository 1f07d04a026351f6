/*
 * Gives fragments a shared base that builds the view binding, the view model and access to the
 * local database, keeps a type 0 back-press callback registered, and routes adding and removing
 * fragments through whichever host activity is present. onCreate runs before onCreateView, so the
 * database, network manager and back callback exist before subclass code in setupViews runs.
 * Inside onCreateView the binding is created first, then setupViews runs, and only then is the
 * view model built, so setupViews must not read viewModel. Once the view exists inside
 * HomeActivity, the fragment observes the activity-scoped network connection and calls
 * onFirstVisible from a posted message.
 */
package core

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import app.id247yawatrends.android.MainActivity
import app.id247yawatrends.android.base.AppDatabase
import app.id247yawatrends.android.network.API
import app.id247yawatrends.android.network.APIData
import app.id247yawatrends.android.network.NetworkManager
import app.id247yawatrends.android.network.RemoteDataSource
import app.id247yawatrends.android.ui.activities.AuthActivity
import app.id247yawatrends.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.language.AMSLanguageValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener

import callbacks.FragmentCallback

import common.AppConfig
import common.AppLogger

import fragments.ChatFragment

import state.UiState

/**
 * Subclasses supply the view model class, the binding, and through createRepository the value
 * handed to RepositoryViewModelFactory; OnSubFragmentVisibleListener supplies the onVisibleAgain
 * hook.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : UiState> : Fragment(),
    OnSubFragmentVisibleListener {

    /**
     * Assigned at the end of onCreateView; reading it in setupViews or any earlier callback throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM
    /**
     * Assigned first in onCreateView, so setupViews and everything after it can use it.
     */
    lateinit var binding: B
    lateinit var networkManager: NetworkManager
    val remoteDataSource = RemoteDataSource()
    /**
     * Set in onCreate, so it is usable from onCreate onward, as is networkManager.
     */
    lateinit var database: AppDatabase
    val featureEnabled =
        AppConfig.featureFlag
    /**
     * Read by BackPressCallback type 3 for ChatFragment; nothing in this class sets it, and
     * navigateBack goes by the FROM_BOTTOM argument instead.
     */
    var isFromBottom = false
    /**
     * Kept as one object so the same callback can be removed and re-added across pause, resume and
     * hidden changes.
     */
    var backCallback: BackPressCallback? = null

    abstract fun getViewModelClass(): Class<VM>

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun createRepository(): R

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Type 0 makes each back press call navigateBack; passing this as the lifecycle owner ties
        // the registration to the fragment's lifecycle.
        backCallback = BackPressCallback(this, 0)
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, backCallback!!)
      database= AppDatabase.databaseProvider.provideDatabase(requireContext())
        networkManager = NetworkManager(requireContext())
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        setupViews()
        val repository = createRepository()
        val factory = RepositoryViewModelFactory(repository)
        // The provider is scoped to this fragment, so an existing view model is returned on
        // recreation and the factory is used only when none exists yet; createRepository still
        // runs each time.
        viewModel = ViewModelProvider(this, factory)[getViewModelClass()]

        // The binding root copies the window's layout direction here, and onViewCreated applies it
        // again to the created view.
        binding.root.layoutDirection =
            requireActivity().window.decorView.layoutDirection

        return binding.root
    }

    final override fun onDestroy() {
        super.onDestroy()
        Log.e(this::class.java.name, "DESTROYED")
        // The back registration is dropped at destroy as well as on pause and hide.
        backCallback?.remove()
    }

    final override fun onDetach() {
        super.onDetach()
        Log.e(this::class.java.name, "DETACHED")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The dispatcher calls the most recently added enabled callback, so re-adding on show puts
        // this fragment's back handling ahead of callbacks added earlier; hiding removes it.
        if (!hidden) {
            backCallback?.let {
                requireActivity()
                    .onBackPressedDispatcher
                    .addCallback(this, it)
            }
        } else {
            backCallback?.remove()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e(this::class.java.name, "PAUSED")
        // Paired with onResume: the callback is off while the fragment is paused.
        backCallback?.remove()
    }

    override fun onResume() {
        super.onResume()
        Log.e(this::class.java.name, "RESUMED")

        // Re-added on every resume, whatever the hidden state.
        backCallback?.let {
            requireActivity()
                .onBackPressedDispatcher
                .addCallback(this, it)
        }
    }

    override fun onStart() {
        super.onStart()
        Log.e(this::class.java.name, "STARTED")
    }

    override fun onStop() {
        super.onStop()
        Log.e(this::class.java.name, "STOPPED")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().layoutDirection =
            requireActivity().window.decorView.layoutDirection

            AppLogger.log(
                "layout in Fragment - ${requireView().layoutDirection}"
            )

        Log.e("Class", "${this::class.java.name} VIEW CREATED")

        // The network observer and onFirstVisible are set up only inside HomeActivity; the
        // NetworkViewModel is scoped to the activity, so fragments in that activity share one
        // instance.
        if (isAdded && requireActivity() is HomeActivity) {
            val networkViewModel =
                ViewModelProvider(requireActivity())[NetworkViewModel::class.java]

            // A null networkConnection leaves no observer attached; binding to viewLifecycleOwner
            // ends the observation with this view.
            networkViewModel.networkConnection
                ?.observe(viewLifecycleOwner, ConnectionObserver(FragmentCallback(this, 1), 0))

            // Posting defers onFirstVisible until the current message finishes, after the view has
            // been returned and attached.
            view.post {
                onFirstVisible()
            }
        }
    }

    /**
     * Final, so subclasses cannot change it: a ChatFragment hides HomeActivity's bottom bar, every
     * other fragment shows it, and outside HomeActivity nothing happens.
     */
    final override fun onVisibleAgain() {
        Log.d(this::class.java.name, "Visible-------------------------------")
        if (this is ChatFragment) {
            if (requireActivity() is HomeActivity)
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.GONE)
        } else {
            if (requireActivity() is HomeActivity)
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.VISIBLE)
        }
    }

    open fun onFirstVisible() {}

    open fun setupViews() {}

    /**
     * Does nothing unless visible. Without a FROM_BOTTOM argument, or with it false, the fragment
     * removes itself; with true, HomeActivity.exitApp runs, and a failed cast falls back to
     * finishAffinity on MainActivity.
     */
    open fun navigateBack() {

        val bundle = arguments

        try {
            if (isVisible) {

                if (bundle != null && bundle.containsKey(API.FROM_BOTTOM)) {
                    val fromBottom = bundle.getBoolean(API.FROM_BOTTOM)
                    AppLogger.log("Inside acitvity back base")

                    // With FROM_BOTTOM present but the fragment no longer added, the back press
                    // does nothing.
                    if (isAdded) {
                        if (!fromBottom) {
                            AppLogger.log("Inside acitvity back base 2")

                            removeSelf()
                        } else {
                            // A host that is neither HomeActivity nor MainActivity fails both
                            // casts; the second exception is caught by the outer try and only
                            // printed.
                            try {
                                (requireActivity() as HomeActivity).exitApp()

                            } catch (e: Exception) {
                                (requireActivity() as MainActivity).finishAffinity()
                            }

                        }
                    }

                } else {
                    removeSelf()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Only HomeActivity can remove the fragment this way; in any other host, or when not added,
     * the call does nothing.
     */
    fun removeSelf() {
        if (isAdded) {


            if (requireActivity() is HomeActivity) {

                (requireActivity() as HomeActivity).removeFragment(
                    this
                )
            }

        }
    }

    /**
     * Each host type gets its own add path; MainActivity has no add method called here, so a
     * transaction is built directly on its fragment manager.
     */
    fun addFragment(fragment: Fragment) {
        if (isAdded) {
            try {

                AppLogger.log("Inside add Fragment")
                if (requireActivity() is HomeActivity) {

                    (requireActivity() as HomeActivity)
                        .addFragment(fragment)
                } else if (requireActivity() is MainActivity) {

                    // Add the fragment to MainActivity's container and keep it on the back stack
                    val fm = requireActivity().supportFragmentManager
                    fm.beginTransaction().apply {
                        add(app.id247yawatrends.android.R.id.fragmentContainer, fragment)
                        addToBackStack(null)
                        // Commit is skipped once state is saved, so a call after
                        // onSaveInstanceState drops the fragment instead of throwing
                        // IllegalStateException.
                        if (!fm.isStateSaved) commit()
                    }
                } else if (requireActivity() is AuthActivity) {

                    (requireActivity() as AuthActivity)
                        .addFragment(fragment)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Unlike removeSelf, this removes any given fragment, again only through HomeActivity and only
     * while this fragment is added.
     */
    fun removeFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                AppLogger.log("Inside Remove")
                if (requireActivity() is HomeActivity) {

                    (requireActivity() as HomeActivity).removeFragment(fragment)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Forwards to HomeActivity only; in other hosts the title bar button stays unchanged.
     */
    fun setTitleBarLeftButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        try {
            if (isAdded) {
                if (requireActivity() is HomeActivity) {

                    (requireActivity() as HomeActivity).setTitleBarLeftButton(
                        leftButton,
                        fragment
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

     /**
      * Finds the catalogue language matching the settings' default_language, stores its name and
      * title in CMS_SHARED_PREFERENCES and returns the name; an empty string comes back when
      * nothing matches or an exception occurs.
      */
     fun saveDefaultLanguage(): String {
        var defaultLanguageName = ""
        try {

            var languageTitle = ""


            val allLanguages = AMSLanguageValue().allLanguages
            APIData.getInstance().getSettingsData(requireContext())?.general1?.default_language?.let {
                // Only the part before the first underscore is compared, for example "pt_BR" gives
                // "pt".
                var defaultLanguageCode = it.split("_")[0]

                // There is no break, so when several entries match, the last matching one in
                // allLanguages wins.
                for (languageModel in allLanguages) {

                    val singularLanguageCode = languageModel.code.split("-")[0]
                    val actualLanguageCode = languageModel.code.replace("-", "")
                    // Codes longer than two characters must equal the catalogue code with hyphens
                    // removed, ignoring case; shorter codes only need to prefix the part before
                    // the first hyphen, so "pt" matches both "pt-BR" and "pt-PT".
                    if (defaultLanguageCode.length > 2) {

                        if (actualLanguageCode.equals(defaultLanguageCode, true)) {
                            defaultLanguageName = languageModel.name
                            languageTitle = languageModel.title
                        }
                    } else {

                        if (singularLanguageCode.startsWith(defaultLanguageCode, true)) {
                            defaultLanguageName = languageModel.name
                            languageTitle = languageModel.title
                        }
                    }


                }
            }

            // Nothing is written when no language matched, so previously stored values stay in
            // place.
            if (defaultLanguageName.isNotEmpty()) {
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                ).edit {
                    putString("defLanguageName", defaultLanguageName)
                }
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                ).edit {
                    putString("defLanguageTitle", languageTitle)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()

        }
        return defaultLanguageName
    }

}
