/*
 * Adds timed events with reminders to the Android calendar provider and deletes events by title,
 * all through a ContentResolver and the provider URIs held in the static fields. Inserting needs a
 * calendar id first: getOrCreateCalendarId returns the first calendar row's id from
 * queryCalendarId, or inserts a new local calendar with createCalendar and queries again.
 * insertDailyEvents scans all calendars itself and falls back to getOrCreateCalendarId only when
 * that scan yields nothing, while addEventWithReminder always goes through it. Each inserted event
 * lasts ten minutes and gets one reminder row keyed by the id taken from the inserted event's URI.
 */
package com.app.lib.helper;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.bb.aa.util.LogUtils;
import com.bb.aa.util.NetInfoUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils
{
    /**
     * The three URI fields are public and non-final, and every query, insert and delete below
     * reads them at call time, so reassigning one redirects all later calls.
     */
    public static String calendarsUri = "content://com.android.calendar/calendars";

    public static String eventsUri = "content://com.android.calendar/events";

    public static String remindersUri = "content://com.android.calendar/reminders";

    public static String calendarName = "me";

    /**
     * createCalendar writes this value three times: as ACCOUNT_NAME, as OWNER_ACCOUNT and as the
     * account_name query parameter. queryCalendarId does not filter by account, so an existing
     * calendar of any account is picked before one with these values is ever created.
     */
    public static String accountEmail = "me@me.com";

    public static String accountType = "com.android.me";

    public static String displayName = "ME";

    /**
     * Inserts day events titled name, one per day starting tomorrow, each at 09:00:00 local time
     * for ten minutes with a reminder at start time. cb gets onFail only when no calendar id can
     * be found or created; otherwise onSuccess fires before any insert, so it does not report
     * insert results. A day of zero or less inserts nothing yet still reports success.
     */
    public static void insertDailyEvents(Context activity,
                                         String name,
                                         String desc,
                                         int day,
                                         ResultCallback cb)
    {

        // 查询所有日历
        String[] projection = new String[] { "_id", "name" };
        Uri calendars = Uri.parse(calendarsUri);
        ContentResolver contentResolver = activity.getContentResolver();
        // Queries every calendar with only the _id and name columns, no selection and no sort
        // order.
        Cursor managedCursor =
            contentResolver.query(calendars, projection, null, null, null);
        String calId = null;
        if(managedCursor != null && managedCursor.moveToFirst())
        {
            String calName;
            int nameColumn = managedCursor.getColumnIndex("name");
            int idColumn = managedCursor.getColumnIndex("_id");
            // Each pass overwrites calId, so after the loop it holds the id of the last row the
            // provider returned, not the first as queryCalendarId gives.
            do
            {
                calName = managedCursor.getString(nameColumn);
                calId = managedCursor.getString(idColumn);
            } while(managedCursor.moveToNext());
        }
        if(managedCursor != null)
        {
            managedCursor.close();
        }
        LogUtils.logDebug("calendar calId:" + calId);
        // Only when no calendar row exists does this fall back to creating one; a negative id
        // means creation or the re-query failed.
        if(NetInfoUtils.isEmptyOrNull(calId))
        {
            int id = getOrCreateCalendarId(activity);
            if(id < 0)
            {
                if(cb != null)
                {
                    cb.onFail();
                }
                return;
            }
            else
            {
                calId = id + "";
            }
            LogUtils.logDebug("calendar new calId:" + calId);
        }
        if(cb != null)
        {
            cb.onSuccess();
        }
        // Hour, minute and second are pinned but MILLISECOND keeps its value from getInstance, so
        // start times carry the current sub-second part.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.HOUR_OF_DAY, 9); // 控制时
        mCalendar.set(Calendar.MINUTE, 0); // 控制分
        mCalendar.set(Calendar.SECOND, 0); // 控制秒

        for(int i = 1; i < day + 1; i++)
        {
            ContentValues event = new ContentValues();
            event.put("calendar_id", calId); // 插入账户 id
            event.put("title", name);
            if(!NetInfoUtils.isEmptyOrNull(desc))
            {
                event.put("description", desc);
            }
            // The day advances before start is read, so the first event is tomorrow. Calendar is
            // lenient by default, so going past the year's end rolls over: on 31 December of a
            // 365-day year, DAY_OF_YEAR 366 becomes 1 January of the next year.
            mCalendar.set(Calendar.DAY_OF_YEAR,
                          mCalendar.get(Calendar.DAY_OF_YEAR) + 1); // 控制天，每次加一天
            long start = mCalendar.getTime().getTime();
            Calendar calendar = Calendar.getInstance();
            // 10 * 60 * 1000 = 600000 ms, so each event is ten minutes long.
            calendar.setTimeInMillis(start + 10 * 60 * 1000);
            long end = calendar.getTime().getTime();
            Uri newEvent;
            event.put("dtstart", start);

            event.put("dtend", end);
            event.put("eventStatus", 1);
            event.put("hasAlarm", 1); // 如果有提醒
            event.put("eventTimezone", TimeZone.getDefault().getID());
            Uri calVal = Uri.parse(CalendarUtils.eventsUri);
            newEvent = contentResolver.insert(calVal, event);
            // A failed insert skips only this day's reminder; mCalendar has already advanced, so
            // the next pass still targets the following day.
            if(newEvent == null)
            {
                continue;
            }
            // The event id is the last path segment of the returned URI; a non-numeric segment
            // throws NumberFormatException out of the method after earlier events were already
            // written.
            long eventID = Long.parseLong(newEvent.getLastPathSegment());
            // 给事件添加提醒
            ContentValues values = new ContentValues();
            values.put("event_id", eventID);
            // 是在预约时间的前多少分钟进行提示
            values.put("minutes", 0);
            values.put("method", 1);
            // The reminder insert's result is not checked.
            contentResolver.insert(Uri.parse(remindersUri), values);

            LogUtils.logDebug("calendar 插入成功");
        }
    }

    /**
     * Returns the new calendar's row id, or -1 when the insert returns null or throws; any
     * exception is swallowed. The calendar is visible, blue, owner-access, syncing and set to the
     * default time zone's id.
     */
    public static long createCalendar(Context context)
    {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CalendarUtils.calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME,
                  CalendarUtils.accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE,
                  CalendarUtils.accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                  CalendarUtils.displayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                  CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT,
                  CalendarUtils.accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // Inserting into the calendars table is allowed for sync adapters, so the URI carries
        // CALLER_IS_SYNCADAPTER=true plus the same account name and type that are put in the
        // values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER,
                                      "true")
                .appendQueryParameter(android.provider.CalendarContract.Calendars.ACCOUNT_NAME,
                                      CalendarUtils.accountEmail)
                .appendQueryParameter(android.provider.CalendarContract.Calendars.ACCOUNT_TYPE,
                                      CalendarUtils.accountType)
                .build();
        long result = -1L;
        try
        {
            Uri mUri = context.getContentResolver().insert(calendarUri, value);
            if(mUri != null)
            {
                result = ContentUris.parseId(mUri);
            }
        }
        catch(Exception ignored)
        {}
        return result;
    }

    /**
     * tool is the start in epoch milliseconds; the event runs ten minutes and its alert fires
     * reminders days earlier. Returns silently on a null context, when no calendar id is
     * available, or when the event insert returns null.
     */
    public static void addEventWithReminder(Context context,
                                            String title,
                                            String description,
                                            long tool,
                                            int reminders)
    {
        if(context == null) return;

        int calendarId = getOrCreateCalendarId(context);
        if(calendarId < 0) return;

        // Round-trips through Calendar, so start equals tool and end equals tool plus 600000 ms.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(tool);

        // set time start
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(tool + 10 * 60 * 1000);
        long end = mCalendar.getTime().getTime();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The time zone is fixed here, unlike insertDailyEvents, which uses the device default.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");

        ContentResolver mCr = context.getContentResolver();
        Uri eventUri = mCr.insert(Uri.parse(eventsUri), event);
        if(eventUri == null) return;
        long eventId = ContentUris.parseId(eventUri);

        // 保存事件提醒
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // Days become minutes: reminders 2 gives 2 * 24 * 60 = 2880. The product is an int, so
        // values above 1491308 overflow.
        values.put(CalendarContract.Reminders.MINUTES, reminders * 24 * 60);
        values.put(CalendarContract.Reminders.METHOD,
                   CalendarContract.Reminders.METHOD_ALERT);

        Uri reminderUri = mCr.insert(Uri.parse(remindersUri), values);
        // A null reminder URI is ignored.
        if(reminderUri == null)
        {}
    }

    /**
     * Returns the first calendar's id; if none exists, creates one and re-queries, which can still
     * give -1. Returns -1 when creation fails.
     */
    public static int getOrCreateCalendarId(Context context)
    {
        int calendarId = queryCalendarId(context);
        if(calendarId >= 0)
        {
            return calendarId;
        }
        else
        {
            if(createCalendar(context) >= 0L)
            {
                return queryCalendarId(context);
            }
            return -1;
        }
    }

    /**
     * Queries all columns of every calendar with no sort and returns the first row's _ID, or -1
     * for a null cursor, an empty result or any exception. The finally block closes the cursor
     * even on the return inside try.
     */
    public static int queryCalendarId(Context context)
    {
        ContentResolver mCr = context.getContentResolver();
        Cursor cursor = mCr.query(Uri.parse(calendarsUri), null, null, null, null);

        if(cursor == null)
        {
            if(cursor != null) cursor.close();
            return -1;
        }
        int calendarId = -1;
        try
        {

            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                calendarId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                return calendarId;
            }
        }
        catch(Exception ignored)
        {}
        finally
        {
            if(cursor != null) cursor.close();
        }
        return calendarId;
    }

    /**
     * Loads every event with all columns and deletes by id each row whose title equals title
     * exactly; a null or empty title deletes nothing but still scans all rows. Any exception is
     * swallowed, and a delete returning -1 stops the scan.
     */
    public static void deleteEventsByTitle(Context context, String title)
    {
        if(context == null) return;

        ContentResolver mCr = context.getContentResolver();
        Cursor cursor = mCr.query(Uri.parse(eventsUri), null, null, null, null);

        if(cursor == null)
        {
            if(cursor != null) cursor.close();
            return;
        }
        try
        {
            int rows;
            if(cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                while(!cursor.isAfterLast())
                {
                    String curTitle = cursor.getString(cursor.getColumnIndex(
                        CalendarContract.Events.TITLE));
                    if(!TextUtils.isEmpty(title) && title.equals(curTitle))
                    {
                        // The id is read as an int and widened to long before being appended to
                        // the events URI.
                        long EventId = cursor.getInt(cursor.getColumnIndex(
                            CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri),
                                                                   EventId);
                        rows = mCr.delete(deleteUri, null, null);
                        if(rows == -1) return;
                    }
                    cursor.moveToNext();
                }
            }
        }
        catch(Exception ignored)
        {}
        finally
        {
            if(cursor != null) cursor.close();
        }

    }
}
