/*
 * Shows a month calendar above a list of records stored with LitePal, marking each day that has a
 * record and listing the records of the selected day. initKotlinWidget builds the calendar, then
 * the list with its header, then loads the data, and onResume reloads the data each time the
 * fragment returns. Selecting a day or paging months updates currentDate, which the header label,
 * the date query and the add button all read. Deleting a record posts a MessageEvent that this
 * fragment itself receives to update the day marks. Tapping a record shows a video ad, and the
 * ad's close callback then opens that record's detail.
 */
package com.zalneren.box.jtwo.fragment

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.ldf.calendar.Utils
import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.component.CalendarViewAdapter
import com.ldf.calendar.interf.IDayRenderer
import com.ldf.calendar.interf.OnSelectDateListener
import com.ldf.calendar.model.CalendarDate
import com.ldf.calendar.view.MonthPager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.zalneren.box.jtwo.R
import com.zalneren.box.jtwo.activity.LogActivity
import com.zalneren.box.jtwo.ad.AdFragment
import com.zalneren.box.jtwo.adapter.RecordAdapter
import com.zalneren.box.jtwo.entity.MessageEvent
import com.zalneren.box.jtwo.entity.RecordModel
import com.zalneren.box.jtwo.view.CustomDayView

import java.util.HashMap

import kotlinx.android.synthetic.main.fragment_record.*
import kotlinx.android.synthetic.main.header_record.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import org.litepal.LitePal

class RecordFragment : AdFragment() {

    private var saveModel: RecordModel? = null
    /**
     * Maps each date key that has at least one record to "0"; only the keys matter, since the
     * calendar marks the days present as keys.
     */
    private val markData = HashMap<String, String>()
    private lateinit var adapter: RecordAdapter
    /**
     * Set first by refreshDate inside initCalendar, so initRecycler and initData, which read it,
     * must run after it.
     */
    private lateinit var currentDate: CalendarDate
    private var clickPos = -1
    private lateinit var calendarAdapter: CalendarViewAdapter
    private lateinit var headerView: View
    /**
     * Holds the record last tapped or chosen for deletion; fragmentAdClose reads it and then
     * clears it.
     */
    var recordModel: RecordModel? = null
    override fun getLayoutId(): Int = R.layout.fragment_record

    override fun initKotlinWidget() {

        // EventBus throws if the same subscriber registers twice, so the check lets this method
        // run more than once.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The order is required: initRecycler reads currentDate and calendarAdapter, and initData
        // needs adapter and headerView from initRecycler.
        initCalendar()
        initRecycler()
        initData()
    }

    private fun initCalendar() {
        calendar_view.setViewHeight(
                Utils.dpi2px(context, 270f)
        )

        val onSelectDateListener = object : OnSelectDateListener {
            override fun onSelectDate(date: CalendarDate) {
                refreshDate(date)
                // The date key is built as year-month-day without zero padding, so month 3 and day
                // 5 end in "-3-5". The query matches only records whose date was saved in that
                // same form.
                updateAdapter(currentDate.year.toString() + "-" + currentDate.month + "-" + currentDate.day)
                headerView.pickerDate.text = currentDate.year.toString() + "年" + currentDate.month + "月" + currentDate.day + "日"
            }

            override fun onSelectOtherMonth(offset: Int) {
                calendar_view.selectOtherMonth(offset)
            }
        }
        val calendarDayRender: IDayRenderer = CustomDayView(context)
        calendarAdapter = CalendarViewAdapter(
                context,
                onSelectDateListener,
                CalendarAttr.CalendarType.MONTH,
                CalendarAttr.WeekArrayType.Sunday,
                calendarDayRender)
        // Runs when the calendar changes between month and week rows. The list scrolls back to the
        // top and the toggle icon follows the new mode.
        calendarAdapter.setOnCalendarTypeChangedListener(object : CalendarViewAdapter.OnCalendarTypeChanged {
            override fun onCalendarTypeChanged(type: CalendarAttr.CalendarType) {
                recycler_record.scrollToPosition(0)
                if (type == CalendarAttr.CalendarType.WEEK) {
                    headerView.ib_calendar_op.setBackgroundResource(R.mipmap.ic_calendar_open)
                } else {
                    headerView.ib_calendar_op.setBackgroundResource(R.mipmap.ic_calendar_shrink)
                }
            }
        })
        calendar_view.adapter = calendarAdapter

        calendar_view.currentItem = MonthPager.CURRENT_DAY_INDEX
        // Fade pages out as they move away from the center
        calendar_view.setPageTransformer(false) { page, position ->
            page.alpha = Math.sqrt((1 - Math.abs(position)).toDouble())
                    .toFloat()
        }
        calendar_view.addOnPageChangeListener(object: MonthPager.OnPageChangeListener{
            override fun onPageSelected(position: Int) {
                // The adapter reuses a small set of pagers, so the position is taken modulo their
                // count to find the page shown. Its seed date updates the year and month labels
                // but not the listed day.
                val calendar = calendarAdapter.getPagers()
                        .get(position % calendarAdapter.getPagers().size)
                if (calendar != null) {
                    refreshDate(calendar.seedDate)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })

        // Moving the pager by one page fires onPageSelected, which refreshes the year and month
        // labels.
        tv_record_month_pre.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                calendar_view.currentItem = calendar_view.currentPosition - 1
            }
        })

        tv_record_month_next.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                calendar_view.currentItem = calendar_view.currentPosition + 1
            }
        })
        // A new CalendarDate starts at today, so the fragment opens on the current day.
        val date = CalendarDate()
        refreshDate(date)
        calendarAdapter.notifyDataChanged(date)
    }

    private fun refreshDate(date: CalendarDate) {
        currentDate = date
        tv_record_year.text="${currentDate.year}年"
        tv_record_month.text= "${currentDate.month}月"
    }

    private fun initRecycler() {
        adapter = RecordAdapter(arrayListOf())
        recycler_record.setHasFixedSize(true)
        recycler_record.layoutManager = LinearLayoutManager(context)
        recycler_record.adapter=adapter
        headerView = LayoutInflater.from(context).inflate(R.layout.header_record, recycler_record,false)
        headerView.ib_calendar_op.setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View?) {
                // In week mode the content scrolls by the full calendar height and the month grid
                // comes back. Otherwise it scrolls by one cell height and collapses to the week
                // row now selected.
                if (calendarAdapter.calendarType === CalendarAttr.CalendarType.WEEK) {
                    Utils.scrollTo(
                            content, recycler_record, calendar_view.viewHeight, 200
                    )
                    calendarAdapter.switchToMonth()
                    headerView.ib_calendar_op.setBackgroundResource(R.mipmap.ic_calendar_shrink)
                } else {
                    Utils.scrollTo(
                            content, recycler_record, calendar_view.cellHeight, 200
                    )
                    calendarAdapter.switchToWeek(calendar_view.rowIndex)
                    headerView.ib_calendar_op.setBackgroundResource(R.mipmap.ic_calendar_open)
                }
            }
        })
        adapter.setHeaderView(headerView)
        adapter.addChildClickViewIds(R.id.delete)
        // Only the delete view inside a row fires this listener, as registered just above.
        adapter.setOnItemChildClickListener { _, view, position ->
            recordModel = adapter.getItem(position)
            QMUIDialog.MessageDialogBuilder(context)
                    .setMessage("确定删除此条记录吗？")
                    .addAction("取消") { dialog, index -> dialog.dismiss() }
                    .addAction("确定") { dialog, index ->
                        dialog.dismiss()
                        // The event is posted before the row is deleted. With ThreadMode.MAIN and
                        // a post made on the main thread, the handler runs at once, which is why
                        // its query excludes this record's id.
                        EventBus.getDefault().post(MessageEvent("recordDelete", recordModel))
                        recordModel?.let { LitePal.delete(RecordModel::class.java, it.id) }
                        // Reloads the list for the deleted record's date, which has already been
                        // queried without the removed row.
                        adapter.setNewInstance(recordModel?.let {
                            LitePal.where("date=?", it.date).find(RecordModel::class.java)
                        })

                    }
                    .show()
        }
        // The detail is not opened here; fragmentAdClose opens it after the ad is closed.
        adapter.setOnItemClickListener { adapter, view, position ->
            recordModel = adapter.getItem(position) as RecordModel
            showVideoAd()
        }
        headerView.pickerDate.text = currentDate.year.toString() + "年" + currentDate.month + "月" + currentDate.day + "日"

        headerView.tv_record_add.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Passes the selected day as extras so LogActivity starts on that day.
                AnkoInternals.internalStartActivity(
                        requireActivity(),
                        LogActivity::class.java,
                        arrayOf(
                                "year" to currentDate.year,
                                "month" to currentDate.month,
                                "day" to currentDate.day
                        )
                )

            }
        })
    }

    override fun fragmentAdClose() {
        // Posting to the top bar queues the work on the main thread, to run after the ad callback
        // returns.
        topbar.post(object: Runnable{
            override fun run() {
                // If a pending save exists, it is written to the database, its date gets a mark
                // and the list reloads for that date. Otherwise a tapped record's detail is shown.
                if(saveModel != null){
                    saveModel?.save()
                    markData.put(saveModel!!.date, "0")
                    calendarAdapter.setMarkData(markData)
                    calendarAdapter.notifyDataChanged()
                    updateAdapter(saveModel!!.date)
                }else if(recordModel != null){
                    LogActivity.showDetail(mContext, recordModel, 1)
                }
                // Cleared in both branches, so a later ad close does not reopen the same record.
                recordModel = null
            }
        })
    }

    private fun initData() {
        // Cleared first so that days whose records were deleted elsewhere lose their mark.
        markData.clear()
        val records = LitePal.findAll(RecordModel::class.java)
        // The marks are keyed by date, so there is one per day however many records it has.
        if (records.size>0){
            records.forEach {
                markData.put(it.date, "0")
            }
            calendarAdapter.setMarkData(markData)
            calendarAdapter.notifyDataChanged()
        }
        // The full list is set and then at once narrowed to the current day by updateAdapter.
        adapter.setNewInstance(records)
        updateAdapter(currentDate.year.toString()+ "-" + currentDate.month + "-" + currentDate.day)
    }

    private fun updateAdapter(date:String){
        // The empty-state image lives in the header, so it is visible only when the day has no
        // records.
        val records = LitePal.where("date=?", date).find(RecordModel::class.java)
        adapter.setList(records)
        headerView.iv_empty.visibility = if (records.size > 0) View.GONE else View.VISIBLE
    }

    /**
     * Rebuilding the marks and the list on return shows records added in LogActivity.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doEventBusMessage(message: MessageEvent) {
        // The date's mark is removed when no other record of that date is left, then the list
        // for that date is reloaded.
        if (message.type == "recordDelete") {
            // Other records on the same date are counted; only when none remain does the day lose
            // its mark.
            if (LitePal.where("date=? and id<>?", message.recordModel.date, message.recordModel.id.toString())
                    .find(RecordModel::class.java).isEmpty()) {
                markData.remove(message.recordModel.date)
            }
            calendarAdapter.setMarkData(markData)
            calendarAdapter.notifyDataChanged()
            updateAdapter(message.recordModel.date)
        }
    }

    /**
     * Pairs with the registration in initKotlinWidget, so delete events stop reaching a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
