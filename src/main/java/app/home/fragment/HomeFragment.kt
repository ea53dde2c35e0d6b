/*
 * Shows the home tab: a greeting built from a stored display name, a round avatar, and a list of
 * sections supplied by an injected presenter. On view creation the fragment registers itself as
 * the presenter's listener, pads its root below the status bar, asks the presenter to load
 * devices, and has Glide load an avatar from a stored value. The presenter then calls
 * onZonesLoaded, which swaps the progress bar for the section list. Each resume reloads the avatar
 * from a file in app storage and rebuilds the greeting, and tapping the avatar opens the settings
 * screen.
 */
package app.home.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quadeno.zalo.assistant.R
import com.quadeno.zalo.assistant.smarthome.ui.activity.SettingActivity
import com.quadeno.zalo.assistant.smarthome.ui.custom.CircleImageView
import app.home.adapter.HomeSectionAdapter
import app.image.request.AppRequestManager
import app.model.TypedCard
import app.smarthome.presenter.DeviceListPresenter
import app.smarthome.presenter.ZoneListListener
import alexa.smarthome.parser.ZaloPreferences
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope
import java.io.File

class HomeFragment : Fragment(), AndroidScopeComponent, ZoneListListener, View.OnClickListener {

    /**
     * Koin scope bound to this fragment's lifecycle, as AndroidScopeComponent requires.
     */
    override val scope: Scope by fragmentScope()

    /**
     * Resolved lazily by Koin on first access, which is the attachListener call in onViewCreated.
     */
    val homePresenter: DeviceListPresenter by inject()

    /**
     * Decodes avatar.png from the app's internal files directory as ARGB_8888 and shows it, or
     * shows the contact_avatar drawable when the file is missing or cannot be decoded. It needs a
     * live view, which holds when it is called from onResume.
     */
    fun loadAvatar() {
        // A missing file makes decodeFile return null, and any thrown exception is also mapped to
        // null, so both cases take the drawable fallback below.
        val bitmap = try {
            val imageRoot = File(requireContext().getFilesDir(), "avatar.png")
            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            val bitmap = BitmapFactory.decodeFile(imageRoot.getAbsolutePath(), options)
            bitmap
        } catch (e: Exception) {
            null
        }
        if (bitmap != null) {
            val img_avatar = requireView().findViewById<CircleImageView>(R.id.home_avatar)
            val imgAvatar = try {
                val imageRoot = File(requireContext().getFilesDir(), "avatar.png")
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeFile(imageRoot.getAbsolutePath(), options)
            } catch (e: Exception) {
                null
            }
            img_avatar.setImageBitmap(imgAvatar)
        } else {
            val img_avatar = requireView().findViewById<CircleImageView>(R.id.home_avatar)
            img_avatar.setImageResource(R.drawable.contact_avatar)
        }
    }

    /**
     * Joins the greeting string resource and the stored display name with one space; for example,
     * a greeting of "Hello" and a name N gives "Hello N".
     */
    fun loadGreeting() {
        val greeting = requireView().findViewById<TextView>(R.id.home_title)
        val greeting_text = getString(R.string.home_greeting)
        val preferences = ZaloPreferences.factory.getInstance(requireContext().applicationContext)
        val username = preferences.preferences.getString(preferences.sdkDisplayNameKey, "")!!
        greeting.setText("$greeting_text $username")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_tab_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before loadDevices is called, so the presenter already has a
        // target when it reports the loaded sections.
        homePresenter.attachListener(this)
        // Keep the content below the status bar
        val resources = resources
        // getIdentifier returns 0 when the platform has no dimension with this name, which leaves
        // the top padding at 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusbarHeight = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        // Sets all four paddings, so any left, right or bottom padding from the layout is replaced
        // with 0.
        view.setPadding(0, statusbarHeight, 0, 0)
        requireView().findViewById<CircleImageView>(R.id.home_avatar).setOnClickListener(this)
        homePresenter.loadDevices()
        loadGreeting()

        // The cast holds only if Glide is set up to return AppRequestManager; otherwise it throws
        // ClassCastException.
        val requestManager = Glide.with(requireContext()) as AppRequestManager
        val preferences = ZaloPreferences.factory.getInstance(requireContext().applicationContext)
        // Glide writes to the same view as loadAvatar. Its result arrives asynchronously, so it
        // can replace the bitmap that onResume set.
        val imageAvatar = preferences.preferences.getString(preferences.sdkAvatarKey, "")!!
        requestManager.asDrawable()
            .load(imageAvatar)
            .listener(ImageLoadListener(this))
            .into(requireView().findViewById<CircleImageView>(R.id.home_avatar))
    }


    /**
     * Only the avatar id is handled; other views and a null view fall through the when and are
     * ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.home_avatar -> {
                val intent = Intent(requireContext(), SettingActivity::class.java)
                // The activity starts the settings screen, so the result goes to the activity's
                // onActivityResult, not to this fragment's.
                requireActivity().startActivityForResult(intent, 2000)
            }
        }
    }

    /**
     * Must be called while the view exists, because requireView throws otherwise. Each call builds
     * a new layout manager and adapter, so the new list replaces the previous one.
     */
    override fun onZonesLoaded(listSection: List<TypedCard>) {
        requireView().findViewById<RecyclerView>(R.id.rv_section).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.rv_section).adapter =
            HomeSectionAdapter(requireContext(), listSection)

        requireView().findViewById<ProgressBar>(R.id.loading_section).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rv_section).visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The presenter is cleared only when the fragment is destroyed, not when its view is, so it
     * outlives view recreation.
     */
    override fun onDestroy() {
        super.onDestroy()
        homePresenter.clear()
    }

    /**
     * Runs on every return to the foreground, so changes made on the settings screen to the avatar
     * file or the display name show up.
     */
    override fun onResume() {
        super.onResume()
        loadAvatar()
        loadGreeting()
    }

}
