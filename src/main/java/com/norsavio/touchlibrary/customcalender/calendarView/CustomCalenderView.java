/*
 * Shows a month calendar as a 42-cell grid, lets the user step between months, and loads and adds
 * events through RetrofitUserAccManager, with this view as the callback for every request.
 * setUpCalender is the hub: it rebuilds the date cells from the calendar field, stores the month,
 * year and day strings, and starts a fetch whose result arrives in onEventFetchData, which refills
 * eventsList and refreshes the grid. Tapping a day opens a dialog listing events, with a button
 * that opens a second dialog for a new event; saving posts it, and onFetchData then fetches the
 * month again. eventsList is shared by the grid adapter and the event list adapter, so it is
 * cleared and refilled in place rather than replaced.
 */
package com.norsavio.touchlibrary.customcalender.calendarView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener;
import com.norsavio.touchlibrary.customcalender.calendarView.adapter.CalendarGridViewAdapter;
import com.norsavio.touchlibrary.customcalender.calendarView.adapter.EventListAdapter;
import com.norsavio.touchlibrary.customcalender.calendarView.listener.OnEventEditListener;
import com.norsavio.touchlibrary.customcalender.calendarView.model.AddUpdateEventResponse;
import com.norsavio.touchlibrary.customcalender.calendarView.model.EventsResponse;
import com.norsavio.touchlibrary.customcalender.calendarView.model.EventsStoreData;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.profile.Business.RetrofitUserAccManager;
import com.norsavio.touchlibrary.profile.listener.OnFetchDataListenerEvent;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomCalenderView extends LinearLayout implements OnFetchDataListener<AddUpdateEventResponse>, OnErrorListener, OnFetchDataListenerEvent<List<EventsResponse>>, OnEventEditListener {

    Context context;
    ImageButton nextBtn, prevBtn;
    TextView currentDateTxt;
    GridView gridView;
    ImageView calendarLogo, monthWiseImg;
    /**
     * Six weeks of seven days, enough to cover any month whatever weekday it starts on, with days
     * from the neighbouring months filling the leading and trailing cells.
     */
    private static final int MAX_CALENDER_DAYS = 42;
    /**
     * The displayed month. Only the previous and next buttons move it, one month at a time;
     * setUpCalender reads it but works on a clone, so this value is never shifted back to the
     * grid's first cell.
     */
    Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
    SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM | yyyy", Locale.ENGLISH);
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
    SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
    /**
     * Gives the yyyy-MM-dd day string for a tapped cell, which saveEvent turns into the event's
     * start and end.
     */
    SimpleDateFormat eventDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    CalendarGridViewAdapter myGridAdapter;
    AlertDialog alertDialog, addEventDialog;
    /**
     * The 42 dates behind the grid cells, in order, so a grid position indexes straight into this
     * list.
     */
    List<Date> dates = new ArrayList<>();
    private List<EventsResponse> eventsResponseList = new ArrayList<>();
    RecyclerView eventsRecyclerView;
    EventListAdapter eventListAdapter;

    /**
     * Events of the displayed month, cleared when a fetch starts and refilled when it returns;
     * both adapters are handed this same list.
     */
    List<EventsResponse> eventsList = new ArrayList<>();
    private UserSettings userSettings;
    private RetrofitUserAccManager userAccManager;
    String event_Time = "",event_name="",event_details="";
    private EventsStoreData eventResponseData;

    String accessToken = "";
    String eventTypeID = "";
    /**
     * month, year and date hold the key of the last month fetch so onFetchData and onEventEdit can
     * repeat it; date stays "01" because the day-click handler only writes a local of the same
     * name.
     */
    String month = "";
    String year = "";
    String date = "";

    /**
     * Only the (Context, AttributeSet) constructor inflates the layout and wires listeners; this
     * one and the three-argument one leave context and the views unset.
     */
    public CustomCalenderView(Context context) {
        super(context);
    }

    /**
     * InitializeLayout must run first: it creates userAccManager and the token, which
     * setUpCalender needs for its fetch, and finds the buttons and grid that get listeners below.
     */
    public CustomCalenderView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        InitializeLayout();
        setUpCalender();

        prevBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls the year as well, so stepping back from January lands on
                // December of the previous year before the grid is rebuilt.
                calendar.add(Calendar.MONTH, -1);
                setUpCalender();
            }
        });

        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.add(Calendar.MONTH, +1);
                setUpCalender();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCancelable(true);

                View showView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_alert_layout_confirmation_dialog, null);

                ImageView calendarLogo = showView.findViewById(R.id.calendarIcon);
                FrameLayout addEventBtn = showView.findViewById(R.id.addEventBtn);
                FrameLayout closeButton = showView.findViewById(R.id.closeButton);
                // The recycler view and its adapter live in fields, so each tap replaces the ones
                // from the previous dialog.
                eventsRecyclerView = showView.findViewById(R.id.eventsRecyclerView);

                // The adapter gets the whole month's eventsList; nothing here narrows it to the
                // tapped day.
                eventListAdapter = new EventListAdapter(context, eventsList, eventTypeID, CustomCalenderView.this);
                eventsRecyclerView.setAdapter(eventListAdapter);
                eventsRecyclerView.setLayoutManager(new LinearLayoutManager(context));

                // position matches an index in dates because the grid adapter was built from that
                // list. This final local shadows the date field, so the saved event uses the
                // tapped day while month fetches keep using "01".
                final String date = eventDateFormat.format(dates.get(position));

                addEventBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The list dialog is closed before the add form opens, so only one of the
                        // two is on screen; both are reached through fields, which is how the
                        // close buttons can dismiss them.
                        alertDialog.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setCancelable(true);

                        View showView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_event_separate, null);

                        final EditText eventName = showView.findViewById(R.id.eventsName);
                        final EditText eventsDetails = showView.findViewById(R.id.eventsDetails);
                        final Button addEvent = showView.findViewById(R.id.addEvent);

                        final ImageButton closeAddEventBtn = showView.findViewById(R.id.closeAddEventBtn);
                        closeAddEventBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addEventDialog.dismiss();
                            }
                        });



                        addEvent.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                event_name = eventName.getText().toString();
                                event_details = eventsDetails.getText().toString();

                                // Name is checked before details, so with both empty only the name
                                // error appears and no request is sent.
                                if (event_name.isEmpty()) {
                                    didError("Event Name is Required");
                                } else if (event_details.isEmpty()) {
                                    didError("Event Details is Required");

                                } else {
                                     // saveEvent only starts the request; setUpCalender then
                                     // rebuilds the grid and fetches at once without waiting, and
                                     // the fetch started from onFetchData after the server replies
                                     // is what brings in the new event.
                                     saveEvent(event_name, event_details, event_Time, date);
                                    setUpCalender();
                                    addEventDialog.dismiss();
                                }

                            }
                        });


                        builder.setView(showView);
                        addEventDialog = builder.create();
                        // Color.TRANSPARENT makes the window background transparent, so only the
                        // inflated layout's own background shows. The same applies to the dialog
                        // below.
                        addEventDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        addEventDialog.show();
                    }
                });

                closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                calendarLogo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });



                builder.setView(showView);
                alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.show();
            }
        });
    }

    public CustomCalenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the request body and posts it with a Bearer header; the reply comes back to
     * onFetchData on this view.
     */
    private void saveEvent(String event_name, String event_details, String eventTime, String eventDate) {
        eventResponseData = new EventsStoreData();
        eventResponseData.eventTopic = event_name;
        eventResponseData.eventId = eventTypeID;
        eventResponseData.eventDetails = event_details;
        // Start and end are the same value: the yyyy-MM-dd day, one space, then eventTime. With
        // event_Time at its initial empty value, that is the day followed by a trailing space.
        eventResponseData.eventStartDt = eventDate + ' ' +eventTime;
        eventResponseData.eventEndDt = eventDate + ' ' +eventTime;
        System.out.println("uploadDocument: " +eventResponseData.eventTopic);
        System.out.println("uploadDocument: " +eventResponseData.eventId);
        System.out.println("uploadDocument: " +eventResponseData.eventDetails);
        System.out.println("uploadDocument: " +eventResponseData.eventStartDt);
        Log.d("dtd",eventResponseData.eventStartDt);
        Log.d("dtd",eventResponseData.eventEndDt);
        System.out.println("uploadDocument: " +eventResponseData.eventEndDt);
        userAccManager.addCalendarEvents("Bearer " + accessToken,eventResponseData,this);
    }

    /**
     * Inflates calendar_layout into this view itself, so its children become this layout's
     * children.
     */
    private void InitializeLayout() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.calendar_layout, this);
        calendarLogo = view.findViewById(R.id.calendarLogo);
        nextBtn = view.findViewById(R.id.nextBtn);
        prevBtn = view.findViewById(R.id.previousBtn);
        monthWiseImg = view.findViewById(R.id.monthWiseImg);
        currentDateTxt = view.findViewById(R.id.currentDate);
        gridView = view.findViewById(R.id.gridView);
        // The manager and the token both come from the current user settings at inflate time. A
        // later login change is only picked up when they are read again, as onEventEdit does.
        userAccManager = new RetrofitUserAccManager(context, AppBaseController.get().getUserSettings());
        userSettings = AppBaseController.get().getUserSettings();
        accessToken = userSettings.access_token;
        setUpCalender();
    }

    private void setUpCalender() {
        String currentDate = dateFormat.format(calendar.getTime());
        currentDateTxt.setText(currentDate);
        dates.clear();
        Calendar monthCalender = (Calendar) calendar.clone();
        monthCalender.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK counts Sunday as 1, so this is how many days before the 1st the grid must
        // start. If the 1st is a Wednesday (4), the value is 3, the clone steps back three days,
        // and the grid opens on the Sunday before.
        int firstDayOfMonth = monthCalender.get(Calendar.DAY_OF_WEEK) - 1;
        monthCalender.add(Calendar.DAY_OF_MONTH, -firstDayOfMonth);
        // month and year come from calendar, not the clone, so they name the displayed month even
        // when the first cell belongs to the month before.
        month = monthFormat.format(calendar.getTime());
        year = yearFormat.format(calendar.getTime());
         date = "01";

        System.out.println("ddtae: "+ date);
        // The fetch is asynchronous; the grid below is built first from the just-cleared
        // eventsList and is refreshed later by onEventFetchData.
        collectEventsPerMonth(month, year, date);

        // dates was cleared above, so this always fills exactly 42 consecutive days starting from
        // the Sunday found above.
        while (dates.size() < MAX_CALENDER_DAYS) {
            dates.add(monthCalender.getTime());
            monthCalender.add(Calendar.DAY_OF_MONTH, 1);
        }

        // A new adapter is made on every month change so it sees the new dates and the displayed
        // month.
        myGridAdapter = new CalendarGridViewAdapter(context, dates, calendar, eventsList);
        gridView.setAdapter(myGridAdapter);
    }

    private void collectEventsPerMonth(String month, String year, String date) {
        eventsList.clear();
        // Joins day, full English month name and four-digit year with hyphens; every call from
        // this class passes "01" as the day.
        String fetchDate = date + "-" + month + "-" + year;

        System.out.println("month: "+ fetchDate);

        userAccManager.fetchCalenderEvents("Bearer " + accessToken,
                fetchDate,
                "",
                this);
    }

    /**
     * Called when an add request returns. The message is shown whatever the status, then the
     * stored month key is fetched again so the new event reaches the grid.
     */
    @Override
    public void onFetchData(AddUpdateEventResponse response, APIStatus status, String message) {
        AlertMessage.show(context, message, true);
        collectEventsPerMonth(month, year, date);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(context, message, false);
    }

    @Override
    public void onEventFetchData(List<EventsResponse> eventsResponses, APIStatus status, String message) {
        // On null nothing is refilled, so eventsList stays as cleared when the fetch started and
        // the month has no events.
        if (eventsResponses != null) {
            eventsList.clear();
            for (EventsResponse eventsRes : eventsResponses) {
                String eventId = eventsRes.getEventId();
                String eventTopic = eventsRes.getEventTopic();
                String eventStartDt = eventsRes.getEventStartDt();
                String eventEndDt = eventsRes.getEventEndDt();
                String eventTypeId = eventsRes.getEventTypeId();
                String eventTypeNM = eventsRes.getEventTypeNM();
                String eventTypeColor = eventsRes.getEventTypeColor();
                String eventDetails = eventsRes.getEventDetails();

                // Check if eventDetails is a Base64 image
                if (eventTypeId.equals("9999") && isBase64String(eventDetails)) {
                    // An entry taken here goes to monthWiseImg instead of eventsList, so it never
                    // appears as a grid or list event. BitmapFactory returns null for bytes that
                    // are not an image, which then clears the picture.
                    byte[] imageBytes = Base64.decode(eventDetails, Base64.DEFAULT);
                    Bitmap imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    // Show the decoded image as the month picture
                    if(monthWiseImg != null){
                        monthWiseImg.setImageBitmap(imageBitmap);
                    }
                } else {
                    // Each kept entry is copied into a new EventsResponse built from its getter
                    // values before being added.
                    EventsResponse newEvent = new EventsResponse(eventId, eventTopic, eventDetails, eventStartDt, eventEndDt, eventTypeId, eventTypeNM, eventTypeColor);
                    eventsList.add(newEvent);
                }
            }

            // Notify the GridViewAdapter that the data has changed.
            myGridAdapter.notifyDataSetChanged();

        } else {
            System.out.println("No data available");
        }
    }
    /**
     * Returns true whenever decoding does not throw, so any string the decoder accepts counts,
     * even if its bytes are not an image.
     */
    private boolean isBase64String(String str) {
        try {
            Base64.decode(str, Base64.DEFAULT);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void filter(String text) {
        final List<EventsResponse> mFilteredList = new ArrayList<>();

        for (EventsResponse event : eventsResponseList) {

            if (event.eventTopic.startsWith(text.toLowerCase()) || (event.eventTopic + "").toLowerCase().startsWith(text.toLowerCase())) {
                mFilteredList.add(event);
            }
        }

        eventListAdapter.updateEvents(mFilteredList);
    }

    @Override
    public void onEventEdit() {
        // Reads the user settings again so a token changed since inflate is used, then rebuilds
        // the grid for the displayed month and fetches its events with the key setUpCalender just
        // stored.
        userAccManager = new RetrofitUserAccManager(context, AppBaseController.get().getUserSettings());
        userSettings = AppBaseController.get().getUserSettings();
        accessToken = userSettings.access_token;
        setUpCalender();
        collectEventsPerMonth(month, year, date);
    }
}
