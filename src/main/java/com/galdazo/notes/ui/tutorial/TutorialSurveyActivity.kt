package com.galdazo.notes.ui.tutorial

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.galdazo.notes.R
import com.galdazo.notes.databinding.ActivityTutorialSurveyBinding
import com.galdazo.notes.databinding.ItemPagerTutorialSurveyBinding
import com.galdazo.notes.ui.BaseCrashSensitiveActivity
import com.galdazo.notes.util.AnalyticsHelper
import com.galdazo.notes.util.BooleanPref
import com.galdazo.notes.util.openLink
import com.galdazo.notes.util.setVisible
import com.galdazo.notes.widget.SurveyChoiceItemView
import com.galdazo.notes.widget.SurveyIdentifyView
import com.galdazo.notes.widget.SurveyVideoLinkView

/**
 * Shows up to two survey pages followed by a video page in a ViewPager2. Survey answers are stored
 * as preferences and analytics properties.
 */
class TutorialSurveyActivity : BaseCrashSensitiveActivity() {
    /**
     * These flags turn true once the matching survey has been answered. The answer is written from
     * TutorialPagerAdapter.storePreferences.
     */
    private var prefTutorialSurvey by BooleanPref(this)
    private var prefTutorialIdentifySurvey by BooleanPref(this)

    lateinit var viewBinding: ActivityTutorialSurveyBinding

    private val tutorials: ArrayList<ISurveyItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityTutorialSurveyBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        loadTutorials()
        setupViewPager()
        setupUI()

        AnalyticsHelper.logStartTutorial("Learn more about your SWS")
    }

    private fun loadTutorials() {

        // A survey page is shown only until an answer is stored. storePreferences sets the flag,
        // so an answered page is left out on later launches.
        if (!prefTutorialSurvey) {
            tutorials.add(
                SimpleListItem(
                    getString(R.string.Onboarding_Survey_Choose_title),
                    getString(R.string.Onboarding_Survey_Choose_description),
                    arrayListOf(
                        SimpleListOption(getString(R.string.Onboarding_Survey_Choose_Item_Yes), false),
                        SimpleListOption(getString(R.string.Onboarding_Survey_Choose_Item_No), false)
                    )
                )
            )
        }

        if (!prefTutorialIdentifySurvey) {
            tutorials.add(
                IdentifyItem(
                    getString(R.string.Onboarding_Survey_Choose_Introduce_title),
                    getString(R.string.Onboarding_Survey_Choose_Introduce_title2),
                    arrayListOf(
                        IdentifyOption(
                            selected = false,
                            name = getString(R.string.Onboarding_Survey_Choose_Introduce_Student),
                            analyticsName = "student",
                            icon = R.drawable.ic_surv_student
                        ),
                        IdentifyOption(
                            selected = false,
                            name = getString(R.string.Onboarding_Survey_Choose_Introduce_Employee),
                            analyticsName = "employee",
                            icon = R.drawable.ic_surv_employee
                        ),
                        IdentifyOption(
                            selected = false,
                            name = getString(R.string.Onboarding_Survey_Choose_Introduce_Executive),
                            analyticsName = "executive",
                            icon = R.drawable.ic_surv_executive
                        ),
                        IdentifyOption(
                            selected = false,
                            name = getString(R.string.Onboarding_Survey_Choose_Introduce_Freelancer),
                            analyticsName = "freelancer/creative",
                            icon = R.drawable.ic_surv_freelancer
                        ),
                        IdentifyOption(
                            selected = false,
                            name = getString(R.string.Onboarding_Survey_Choose_Introduce_Academic),
                            analyticsName = "academic/teacher",
                            icon = R.drawable.ic_surv_teacher
                        ),
                        IdentifyOption(
                            selected = false,
                            name = getString(R.string.Onboarding_Survey_Choose_Introduce_Other),
                            analyticsName = "other",
                            icon = R.drawable.ic_surv_other
                        )
                    )
                )
            )
        }
        // The video page is always added, and always last. notifyItemChanged(tutorials.lastIndex)
        // and the last-page checks on the buttons depend on this, so the pager holds one to three
        // pages.
        tutorials.add(
            VideoListItem(
                getString(R.string.Onboarding_Survey_Video_title),
                getString(R.string.Onboarding_Survey_Video_description),
                arrayListOf(
                    VideoListOption(
                        getString(R.string.Onboarding_Survey_Video_Item_HowItWorks),
                        "https://youtu.be/1e9SaBP331Q",
                        "How-to",
                    ),
                    VideoListOption(
                        getString(R.string.Onboarding_Survey_Video_Item_Students),
                        "https://youtu.be/JpqBDSoCZsE",
                        "Students"
                    ),
                    VideoListOption(
                        getString(R.string.Onboarding_Survey_Video_Item_Professionals),
                        "https://youtu.be/MhzWithnJ7M",
                        "Creative"
                    )
                )
            )
        )
    }

    private fun setupUI() = with(viewBinding) {
        tutorialBtnNext.setOnClickListener {
            // On the last page this button finishes the tutorial and logs it. Otherwise it moves
            // one page forward.
            if (viewPager.currentItem == (viewPager.adapter?.itemCount ?: 0) - 1) {
                AnalyticsHelper.logFinishTutorial()
                finish()
            } else
                viewPager.post {
                    viewPager.setCurrentItem(viewPager.currentItem + 1)
                }
        }
        // Skip closes without logging a finished tutorial.
        tutorialBtnSkip.setOnClickListener {
            finish()
        }
    }

    private fun setupViewPager() = with(viewBinding) {
        // The adapter holds the same list instance, so tutorials has to be fully loaded before
        // this runs.
        viewPager.adapter = TutorialPagerAdapter(tutorials)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // On the last page Skip is hidden and Next becomes Done. These must match the
                // finish check in setupUI.
                tutorialBtnSkip.setVisible(position != viewPager.adapter!!.itemCount - 1)
                tutorialBtnNext.text =
                    if (position != viewPager.adapter!!.itemCount - 1) getString(R.string.LS_Wizard_ButtonText_next) else getString(
                        R.string.LS_Wizard_Base_done
                    )
            }
        })
        // Tabs get no text or icon. The mediator only keeps their count and selection in step with
        // the pager.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
    }

    ///////////////////////////////////////////////////////////////////////////
    // PAGER
    ///////////////////////////////////////////////////////////////////////////

    class PagerVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    class TutorialPagerAdapter(private val tutorials: List<ISurveyItem>) :
        RecyclerView.Adapter<PagerVH>() {

        companion object {
            private const val TYPE_SIMPLE_LIST = 1
            private const val TYPE_VIDEO_LIST = 2
            private const val TYPE_IDENTIFY = 3
        }

        override fun getItemViewType(position: Int): Int {
            // Any ISurveyItem other than these two maps to TYPE_IDENTIFY. A new item type needs
            // its own constant, or the cast in onBindViewHolder throws.
            return when (tutorials[position]) {
                is SimpleListItem -> TYPE_SIMPLE_LIST
                is VideoListItem -> TYPE_VIDEO_LIST
                else -> TYPE_IDENTIFY
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): PagerVH {
            // Every page type shares one layout. The type only decides which setup method fills
            // tutorialContentList.
            return PagerVH(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_pager_tutorial_survey, parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return tutorials.size
        }

        /**
         * Reads the selected flags that the option adapters update before invoking their click
         * callback. A flag is stored only once a choice exists, so opening a page without picking
         * anything keeps it for next time.
         */
        private fun storePreferences(ctx: Context) {
            val simpleListItem = tutorials.filterIsInstance<SimpleListItem>().firstOrNull()
            val identifyItem = tutorials.filterIsInstance<IdentifyItem>().firstOrNull()
            if (simpleListItem != null && simpleListItem.singleChoiceOptions.any { it.selected }) {
                var prefTutorialSurvey by BooleanPref(ctx)
                prefTutorialSurvey = true
                // True only when the first option of the simple list is the selected one.
                AnalyticsHelper.setGiftProperty(simpleListItem.singleChoiceOptions.first().selected)
            }
            if (identifyItem != null) {
                identifyItem.identifyMyselfOptions.firstOrNull { it.selected }
                    ?.let {
                        var prefTutorialIdentifySurvey by BooleanPref(ctx)
                        prefTutorialIdentifySurvey = true
                        AnalyticsHelper.setSurveyIdentifyProperty(it.analyticsName)
                    }
            }
        }

        override fun onBindViewHolder(holder: PagerVH, position: Int) {
            // Binds to the existing itemView, because onCreateViewHolder has already inflated the
            // layout.
            val binding = ItemPagerTutorialSurveyBinding.bind(holder.itemView)
            binding.header.text = tutorials[position].getHeaderLabel()
            binding.text.text = tutorials[position].getDescriptionLabel()
            when (getItemViewType(position)) {
                TYPE_SIMPLE_LIST -> setupSimpleListPage(binding, tutorials[position] as SimpleListItem)
                TYPE_VIDEO_LIST -> setupVideoListPage(binding, tutorials[position] as VideoListItem)
                TYPE_IDENTIFY -> setupIdentifyPage(binding, tutorials[position] as IdentifyItem)
            }
        }

        private fun setupVideoListPage(binding: ItemPagerTutorialSurveyBinding, item: VideoListItem) = with(binding) {
            tutorialContentList.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            // Copied so removing entries on rebind never shrinks item.videoLinkOptions itself.
            val videoList = arrayListOf<VideoListOption>().apply {
                addAll(item.videoLinkOptions)
            }
            // The first identify option decides which audience-specific video is dropped
            val iAmArtist = tutorials.firstOrNull { `it` -> it is IdentifyItem && it.identifyMyselfOptions.first().selected }
            if (iAmArtist == null) {
                val iAmNotSelection = tutorials.firstOrNull { `it` -> it is IdentifyItem && it.identifyMyselfOptions.any { it.selected } }
                if (iAmNotSelection != null) {
                    // Indices 1 and 2 assume the video order set in loadTutorials. Reordering
                    // those options changes which video is dropped.
                    videoList.removeAt(1)
                }
            } else {
                videoList.removeAt(2)
            }
            // Each tap logs the video's analytics name and then opens its link.
            tutorialContentList.adapter = SurveyVideoOptionsAdapter(videoList) {
                AnalyticsHelper.logPlayVideoTutorial(it.analyticsName)
                binding.root.context.openLink(it.link)
            }
        }

        private fun setupSimpleListPage(binding: ItemPagerTutorialSurveyBinding, item: SimpleListItem) = with(binding) {
            tutorialContentList.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
            tutorialContentList.adapter = SurveySimpleOptionsAdapter(item.singleChoiceOptions) {
                storePreferences(binding.root.context)
            }
        }

        private fun setupIdentifyPage(binding: ItemPagerTutorialSurveyBinding, item: IdentifyItem) =
            with(binding) {
                // Three columns, so the six identify options fill two rows.
                tutorialContentList.layoutManager = GridLayoutManager(binding.root.context, 3)
                tutorialContentList.adapter = SurveyIdentifyOptionsAdapter(item.identifyMyselfOptions) {
                    storePreferences(binding.root.context)
                    // The video page is always the last one
                    notifyItemChanged(tutorials.lastIndex)
                }
            }

    }

    ///////////////////////////////////////////////////////////////////////////
    // ADAPTERS
    ///////////////////////////////////////////////////////////////////////////

    class SurveySimpleOptionsAdapter(
        private val options: List<SimpleListOption>,
        private val itemClick: (SimpleListOption) -> Unit
    ) :
        RecyclerView.Adapter<SurveySimpleOptionsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(SurveyChoiceItemView(parent.context)) {
                // Single choice matched by name: the clicked option becomes selected and every
                // other is cleared. Two options with the same name would both end up selected.
                options.forEach { selectedOption ->
                    selectedOption.selected = it.name == selectedOption.name
                }
                // The selection is updated and redrawn before the callback runs, so the callback
                // sees the new choice.
                notifyDataSetChanged()
                itemClick.invoke(it)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(options[position])
        }

        override fun getItemCount(): Int {
            return options.size
        }

        class ViewHolder(private val view: SurveyChoiceItemView, private val itemClick: (SimpleListOption) -> Unit) :
            RecyclerView.ViewHolder(view) {
            fun bind(item: SimpleListOption) {
                view.title = item.name
                view.checked = item.selected
                itemView.setOnClickListener {
                    itemClick.invoke(item)
                }
            }
        }

    }

    class SurveyIdentifyOptionsAdapter(
        private val options: List<IdentifyOption>,
        private val itemClick: (IdentifyOption) -> Unit
    ) :
        RecyclerView.Adapter<SurveyIdentifyOptionsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(SurveyIdentifyView(parent.context)) {
                // Same single-choice rule as the simple list, matched by name.
                options.forEach { selectedOption ->
                    selectedOption.selected = it.name == selectedOption.name
                }
                notifyDataSetChanged()
                itemClick.invoke(it)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(options[position])
        }

        override fun getItemCount(): Int {
            return options.size
        }

        class ViewHolder(private val view: SurveyIdentifyView, private val itemClick: (IdentifyOption) -> Unit) :
            RecyclerView.ViewHolder(view) {
            fun bind(item: IdentifyOption) {
                view.title = item.name
                view.checked = item.selected
                view.iconRes = item.icon
                itemView.setOnClickListener {
                    itemClick.invoke(item)
                }
            }
        }

    }

    class SurveyVideoOptionsAdapter(
        private val options: List<VideoListOption>,
        private val itemClick: (VideoListOption) -> Unit
    ) :
        RecyclerView.Adapter<SurveyVideoOptionsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(SurveyVideoLinkView(parent.context)) {
                itemClick.invoke(it)
            }


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(options[position])
        }

        override fun getItemCount(): Int {
            return options.size
        }

        class ViewHolder(private val view: SurveyVideoLinkView, private val itemClick: (VideoListOption) -> Unit) :
            RecyclerView.ViewHolder(view) {
            fun bind(item: VideoListOption) {
                view.title = item.name
                itemView.setOnClickListener {
                    itemClick.invoke(item)
                }
            }
        }

    }

}
