/*
 * Shows a catalogue of voice-assistant skill groups, with a detail panel for the group the user
 * picks. In onCreate the activity attaches itself as the ZoneView of a ZonePresenter, which
 * SkillServiceProvider resolves, and asks it to load. The ZoneView callbacks then drive the
 * screen: onStartLoading and onLoaded toggle the loading overlay, showZones fills rv_skill with a
 * supplied list, and showEmpty fills it from an embedded JSON list instead. Selecting a row calls
 * showSkillDetail, which fills skill_detail_info_container over the list and reveals it. The back
 * arrow or the system back key hides the panel again, and both share lastClickTime as a 400 ms tap
 * guard.
 */
package com.quadeno.zalo.assistant.smarthome.ui.activity

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.adapter.SkillDetailAdapter
import app.home.adapter.SkillListAdapter
import app.location.select.DeepLinkActivity
import app.model.SkillInfo
import app.smarthome.presenter.ZoneView
import app.smarthome.presenter.ZonePresenter
import alexa.smarthome.parser.DeviceJsonParser
import com.quadeno.zalo.assistant.R
import kotlinx.android.synthetic.main.activity_skill_detail.*
import org.koin.core.scope.Scope
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.json.JSONObject

/**
 * Acts as its own click listener and as the presenter's ZoneView. As an AndroidScopeComponent it
 * exposes an activity-bound Koin scope, while the presenter below is taken from the default scope
 * through SkillServiceProvider.
 */
class SkillDetailActivity : DeepLinkActivity(), View.OnClickListener, ZoneView, AndroidScopeComponent {

    /**
     * Koin scope bound to this activity's lifecycle through the activityScope delegate.
     */
    override val scope: Scope by activityScope()

    /**
     * Wall-clock milliseconds of the last accepted hide of the detail panel, written by the
     * back-arrow branch of onClick and by onBackPressed. The starting value 0 means the first
     * back-arrow tap is never blocked, because the current time is far above 400.
     */
    private var lastClickTime: Long = 0

    /**
     * Replaces the default close transition: 0 keeps the screen underneath still, and
     * v_fragment_exit slides this one out. It is called right after super.finish(), where Android
     * applies the pending transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }

    /**
     * Built on first access, under a lock, by calling SkillServiceProvider(this).invoke(). That
     * call fetches a ZonePresenter from this activity's default Koin scope, and attachView in
     * onCreate is the first access.
     */
    private val presenter: ZonePresenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SkillServiceProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs directly after super.onCreate, so this screen enters with v_fragment_enter while
        // the previous one stays still with anim_empty.
        overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
        // The layout must be inflated before any synthetic view reference below, otherwise those
        // lookups find no view.
        setContentView(R.layout.activity_skill_detail)
        // Plays the same enter animation on the layout's root container too.
        activity_skill_detail_container.startAnimation(AnimationUtils.loadAnimation(activity_skill_detail_container.context, R.anim.v_fragment_enter))
        // Attaches the view before loadZones, so the presenter already has a ZoneView to report
        // loading state and results to.
        presenter.attachView(this)
        presenter.loadZones()
        // Registering a listener makes the loading overlay and the detail container clickable.
        // onClick has no branch for them, so taps are consumed there instead of reaching the list
        // underneath.
        loading.setOnClickListener(this)
        iv_close.setOnClickListener(this)
        skill_detail_info_container.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        // Both lists are vertical and not reversed: rv_skill holds the groups, and
        // rv_list_skill_detail_info holds the selected group's entries.
        rv_skill.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_list_skill_detail_info.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counterpart of attachView in onCreate; it releases the presenter when the activity goes
        // away.
        presenter.clear()
    }

    override fun onStartLoading() {
        // While the overlay is visible, onBackPressed ignores the back key entirely.
        loading.visibility = View.VISIBLE
    }

    override fun onLoaded() {
        // Hiding the overlay re-enables the back key.
        loading.visibility = View.GONE
    }

    override fun onClick(v: View?) {
        // Only iv_close and iv_back do anything. A null view or any other registered view falls
        // through the when without effect.
        when (v?.id) {
            // Closes the screen through the overridden finish, so the custom exit animation plays.
            R.id.iv_close -> finish()
            R.id.iv_back -> {
                // Ignore repeated taps within 400 ms
                if (System.currentTimeMillis() - lastClickTime < 400) return
                // For example, a tap accepted at t=10000 stores 10000. A tap at 10300 (diff 300)
                // is dropped, and one at 10450 (diff 450) goes through.
                lastClickTime = System.currentTimeMillis()
                // Starts the exit animation on the panel before marking it GONE, so the slide-out
                // is requested before the view disappears from layout.
                skill_detail_info_container.startAnimation(AnimationUtils.loadAnimation(skill_detail_info_container.context, R.anim.v_fragment_exit))
                skill_detail_info_container.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // Back does three things in order: it is ignored while loading, it closes the detail panel
        // if that is open, and otherwise it falls to the superclass's default handling.
        if (loading.visibility == View.VISIBLE) return
        if (skill_detail_info_container.visibility == View.VISIBLE) {
            // Stamps the same timestamp the back arrow checks, so a back-arrow tap within 400 ms
            // after this hide does nothing.
            lastClickTime = System.currentTimeMillis()
            skill_detail_info_container.startAnimation(AnimationUtils.loadAnimation(skill_detail_info_container.context, R.anim.v_fragment_exit))
            skill_detail_info_container.visibility = View.GONE
            // Returns so the activity stays open; only a later back press with the panel hidden
            // reaches super.
            return
        }
        super.onBackPressed()
    }

    // Shows the built-in skill list.
    override fun showEmpty() {
        // Embedded JSON with a "data" array of skill groups (title, description, skill_type,
        // skills) and "code": 0. Each skill has a title, an icon_type and a commands array of
        // sample phrases. Every group's skill_type here has its own icon in showSkillDetail's
        // mapping.
        val mockData = "{\n" +
            "\"data\": [\n" +
            "{\n" +
            "\"title\": \"Âm nhạc\",\n" +
            "\"description\": \"Giúp bạn thư giãn với hàng triệu bài hát trên Zing MP3\",\n" +
            "\"skill_type\": \"music\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Mở nhạc\",\n" +
            "\"icon_type\": \"media_open\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, mở bài Đường Đến Ngày Vinh Quang\",\n" +
            "\"Kiki ơi, mở nhạc Rap\",\n" +
            "\"Kiki ơi, mở nhạc Tuấn Hưng\",\n" +
            "\"Kiki ơi, mở bảng xếp hạng nhạc Việt\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Điều khiển nhạc\",\n" +
            "\"icon_type\": \"media_control\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, mở bài tiếp theo\",\n" +
            "\"Kiki ơi, mở lại bài trước\",\n" +
            "\"Kiki ơi, dừng lại\",\n" +
            "\"Kiki ơi, tiếp tục mở nhạc\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Điều chỉnh âm lượng\",\n" +
            "\"icon_type\": \"media_volume\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, tăng âm lượng\",\n" +
            "\"Kiki ơi, giảm âm lượng\",\n" +
            "\"Kiki ơi, âm lượng mức tối đa\",\n" +
            "\"Kiki ơi, âm lượng mức 50%\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi thông tin\",\n" +
            "\"icon_type\": \"media_info\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, đang mở bài gì\",\n" +
            "\"Kiki ơi, ai hát bài này\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Nhà thông minh\",\n" +
            "\"description\": \"Giúp cuộc sống tiện nghi hơn với tính năng điều khiển thiết bị bằng giọng nói\",\n" +
            "\"skill_type\": \"smartdevice\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Bật/Tắt thiết bị\",\n" +
            "\"icon_type\": \"smartdevice_onOff\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, mở máy lạnh\",\n" +
            "\"Kiki ơi, mở đèn phòng khách\",\n" +
            "\"Kiki ơi, mở quạt phòng ngủ\",\n" +
            "\"Kiki ơi, mở rèm cửa sổ\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Điều khiển thiết bị\",\n" +
            "\"icon_type\": \"smartdevice_control\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, tăng nhiệt độ máy lạnh\",\n" +
            "\"Kiki ơi, giảm độ sáng đèn ngủ về mức 30%\",\n" +
            "\"Kiki ơi, chỉnh đèn trần sang màu vàng\",\n" +
            "\"Kiki ơi, chỉnh máy lạnh sang chế độ khô\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Kích hoạt cảnh\",\n" +
            "\"icon_type\": \"smartdevice_scene\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, kích hoạt chế độ ra khỏi nhà\",\n" +
            "\"Kiki ơi, kích hoạt chế độ đi ngủ\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Đồng hồ\",\n" +
            "\"description\": \"Giúp bạn dễ dàng kiểm soát thời gian, và không bỏ lỡ các công việc cần thiết\",\n" +
            "\"skill_type\": \"alarm\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Hỏi thời gian\",\n" +
            "\"icon_type\": \"alarm_time\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, mấy giờ rồi\",\n" +
            "\"Kiki ơi, ở Đức đang là mấy giờ\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Đặt báo thức\",\n" +
            "\"icon_type\": \"alarm_alarm\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, đặt báo thức lúc 6 giờ sáng mai\",\n" +
            "\"Kiki ơi, đặt báo thức lúc 7 giờ 30 phút mỗi ngày\",\n" +
            "\"Kiki ơi, đặt báo thức lúc 8 giờ thứ hai hằng tuần\",\n" +
            "\"Kiki ơi, đặt báo thức lúc 9 giờ sáng thứ ba tuần sau\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Tắt/Xóa báo thức\",\n" +
            "\"icon_type\": \"alarm_edit\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, xóa báo thức lúc 6 giờ sáng mai\",\n" +
            "\"Kiki ơi, xóa tất cả báo thức\",\n" +
            "\"Kiki ơi, tắt báo thức\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Đặt nhắc nhở\",\n" +
            "\"icon_type\": \"alarm_remind\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, nhắc tôi đi họp sau 10 phút nữa\",\n" +
            "\"Kiki ơi, nhắc tôi đi khám sức khỏe vào 8 giờ sáng mai\",\n" +
            "\"Kiki ơi, đếm ngược 10 phút\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Ngày tháng\",\n" +
            "\"description\": \"Giúp bạn hỏi thông tin ngày tháng dương lịch và âm lịch\",\n" +
            "\"skill_type\": \"calendar\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Xem lịch âm\",\n" +
            "\"icon_type\": \"calendar_lunar\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, hôm nay là ngày mấy âm lịch\",\n" +
            "\"Kiki ơi, thứ tư tuần sau là ngày mấy âm lịch\",\n" +
            "\"Kiki ơi, rằm tháng 7 là thứ mấy\",\n" +
            "\"Kiki ơi, năm nay là năm con gì\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi ngày tháng\",\n" +
            "\"icon_type\": \"calendar_holiday\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, giỗ tổ năm nay là ngày nào\",\n" +
            "\"Kiki ơi, trung thu năm nay là thứ mấy\",\n" +
            "\"Kiki ơi, còn bao nhiêu ngày nữa là tết\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Thông tin hàng ngày\",\n" +
            "\"description\": \"Giúp bạn cập nhật thông tin mới nhất ở mọi lĩnh vực trong cuộc sống\",\n" +
            "\"skill_type\": \"daily_info\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Hỏi thời tiết\",\n" +
            "\"icon_type\": \"info_weather\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, thời tiết bên ngoài thế nào\",\n" +
            "\"Kiki ơi, dự báo thời tiết ngày mai\",\n" +
            "\"Kiki ơi, ngày mai có mưa không\",\n" +
            "\"Kiki ơi, thời tiết ở Hà Nội hôm nay thế nào\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Nghe tin tức\",\n" +
            "\"icon_type\": \"info_news\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, hôm nay có tin gì mới\",\n" +
            "\"Kiki ơi, đọc tin thể thao\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi tin COVID-19\",\n" +
            "\"icon_type\": \"info_covid\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, tin tức về Covid-19\",\n" +
            "\"Kiki ơi, Việt Nam có bao nhiêu ca mắc Corona\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Trẻ em\",\n" +
            "\"description\": \"Giúp trẻ em học tập và thư giãn với những tính năng hữu ích\",\n" +
            "\"skill_type\": \"children\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Kể chuyện\",\n" +
            "\"icon_type\": \"util_folktale\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, kể chuyện cổ tích\",\n" +
            "\"Kiki ơi, kể chuyện Tấm Cám\",\n" +
            "\"Kiki ơi, kể chuyện cổ tích Thạch Sanh\",\n" +
            "\"Kiki ơi, kể chuyện cười\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Đánh vần\",\n" +
            "\"icon_type\": \"util_spell\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, đánh vần chữ 'học hành'\",\n" +
            "\"Kiki ơi, chữ 'chăm chỉ' đánh vần làm sao\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Tiện ích\",\n" +
            "\"description\": \"Giúp cuộc sống trở nên đơn giản với nhiều tiện ích thú vị\",\n" +
            "\"skill_type\": \"util\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Tính toán\",\n" +
            "\"icon_type\": \"calculation_math\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, 12 x 15 bằng bao nhiêu\",\n" +
            "\"Kiki ơi, 1 km là bao nhiêu mét\",\n" +
            "\"Kiki ơi, 5 lít bằng bao nhiêu ml\",\n" +
            "\"Kiki ơi, 10 triệu giảm 15% còn bao nhiêu\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Chọn số Ngẫu nhiên\",\n" +
            "\"icon_type\": \"util_random\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, cho một số ngẫu nhiên từ 10 đến 100\",\n" +
            "\"Kiki ơi, tung đồng xu\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi giá vàng\",\n" +
            "\"icon_type\": \"finance_gold\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, giá vàng hôm nay\",\n" +
            "\"Kiki ơi, giá vàng SJC\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi giá ngoại tệ\",\n" +
            "\"icon_type\": \"finance_currency\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, giá Đô hôm nay\",\n" +
            "\"Kiki ơi, 250 Đô là bao nhiêu tiền Việt\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Tra cứu thông tin\",\n" +
            "\"description\": \"Giúp bạn tra cứu và hỏi đáp thông tin về mọi lĩnh vực trong cuộc sống\",\n" +
            "\"skill_type\": \"knowledge\",\n" +
            "\"skills\": [\n" +
            "{\n" +
            "\"title\": \"Hỏi thông tin người nổi tiếng\",\n" +
            "\"icon_type\": \"knowledge_famous\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, Sơn Tùng bao nhiêu tuổi\",\n" +
            "\"Kiki ơi, vợ của Donald Trump là ai\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi thông tin địa danh\",\n" +
            "\"icon_type\": \"knowledge_sites\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, Vịnh Hạ Long nằm ở tỉnh nào\",\n" +
            "\"Kiki ơi, Landmark 81 cao bao nhiêu\",\n" +
            "\"Kiki ơi, dân số Việt Nam là bao nhiêu\",\n" +
            "\"Kiki ơi, thủ đô của Ấn độ là gì\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi thông tin tổ chức\",\n" +
            "\"icon_type\": \"knowledge_organization\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, thông tin về công ty Lumora\",\n" +
            "\"Kiki ơi, Facebook được thành lập vào năm nào\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi thông tin văn học\",\n" +
            "\"icon_type\": \"knowledge_art\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, ai là tác giả của Nhật ký trong tù\",\n" +
            "\"Kiki ơi, Truyện Kiều được viết vào thời gian nào\"\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "\"title\": \"Hỏi đáp kiến thức\",\n" +
            "\"icon_type\": \"knowledge_concept\",\n" +
            "\"commands\": [\n" +
            "\"Kiki ơi, trợ lý ảo là gì\",\n" +
            "\"Kiki ơi, tại sao bầu trời màu xanh\",\n" +
            "\"Kiki ơi, ai là người đầu tiên đặt chân lên mặt trăng\",\n" +
            "\"Kiki ơi, tại sao lại gọi là Hồ Ba Bể\"\n" +
            "]\n" +
            "}\n" +
            "]\n" +
            "}\n" +
            "],\n" +
            "\"code\": 0\n" +
            "}"
        // JSONObject throws JSONException if this text is malformed. The parsed list is wired up
        // exactly like showZones, with row selection opening the detail panel.
        rv_skill.adapter = SkillListAdapter(this, DeviceJsonParser.parseSkillInfoList(JSONObject(mockData)), object : SkillListAdapter.OnSkillSelectListener {
            override fun onSkillSelected(item: SkillInfo) {
                showSkillDetail(this@SkillDetailActivity, item)
            }
        })
    }

    override fun showZones(listSkillInfo: List<SkillInfo>) {
        // Replaces any current adapter of rv_skill, so a later call fully supersedes an earlier
        // list, whether that came from showZones or showEmpty.
        rv_skill.adapter = SkillListAdapter(this, listSkillInfo, object : SkillListAdapter.OnSkillSelectListener {
            override fun onSkillSelected(item: SkillInfo) {
                // The qualified this is needed because plain this inside the anonymous listener
                // refers to the listener itself.
                showSkillDetail(this@SkillDetailActivity, item)
            }
        })
    }

    companion object {
        /**
         * Fills and reveals the detail panel for one skill group. It lives in the companion, so it
         * takes the activity explicitly and reaches the views through it.
         */
        private fun showSkillDetail(activity: SkillDetailActivity, skill: SkillInfo) {
            activity.skill_detail_info_container.visibility = View.VISIBLE
            activity.tv_skill_detail_info_title.text = skill.title
            // Picks the icon by skill_type. For example, "daily_info" gives ic_daily_info, and
            // "knowledge" and "qa" share ic_skill_search. Any unlisted value falls to else and
            // gets ic_util, the same as "util".
            activity.iv_skill_detail_info.setImageResource(
                when (skill.skillType) {
                    "music" -> R.drawable.ic_music
                    "smartdevice" -> R.drawable.ic_skill_smart_device
                    "alarm" -> R.drawable.ic_clock
                    "calendar" -> R.drawable.ic_calendar
                    "daily_info" -> R.drawable.ic_daily_info
                    "children" -> R.drawable.ic_skill_children
                    "util" -> R.drawable.ic_util
                    "knowledge" -> R.drawable.ic_skill_search
                    "qa" -> R.drawable.ic_skill_search
                    "finance" -> R.drawable.ic_finance
                    "calculation" -> R.drawable.ic_calculation
                    else -> R.drawable.ic_util
                }
            )
            activity.tv_skill_detail_info_description.text = skill.description
            // A new adapter on each selection replaces the previous group's entries in the inner
            // list.
            activity.rv_list_skill_detail_info.adapter = SkillDetailAdapter(activity, skill.listSkillDetail)
            // The enter animation plays last, after the title, icon, description and list are set,
            // so the panel slides in already filled.
            activity.skill_detail_info_container.startAnimation(AnimationUtils.loadAnimation(activity.skill_detail_info_container.context, R.anim.v_fragment_enter))
        }
    }
}
