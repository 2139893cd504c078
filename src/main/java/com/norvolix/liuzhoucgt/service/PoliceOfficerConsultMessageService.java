/*
 * Polls a server for traffic-management items on a background thread, about every 10 minutes. Only
 * items whose numeric ID is above the last ID saved in the JJZX preferences are kept, and the
 * highest kept ID is saved again. Each kept item gets its own notification, which opens
 * TrafficManagerDateShowActivity with that item's URL. onStartCommand has to create the
 * notification manager and builder before the thread starts, since the thread uses both through
 * msgList and showIntentActivityNotify.
 */
package com.norvolix.liuzhoucgt.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.activity.main.road.TrafficManagerDateShowActivity;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.MySharedPreferences;
import com.norvolix.liuzhoucgt.vo.TrafficManagementInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交警咨询消息服务
 */
public class PoliceOfficerConsultMessageService extends Service
{
    /**
     * Null until the first start command; once set, later start commands skip setup.
     */
    private MessageThread messageThread = null;
    /**
     * Set to the highest ID found by the latest poll; it is then compared with the saved ID to
     * decide whether to store it.
     */
    private int messageNotificationID = 0;
    /**
     * The next notification ID, also used as the PendingIntent request code; it starts at 2000 and
     * goes up by one for each notification posted.
     */
    private int notificationID = 2000;
    private NotificationManager messageNotificatioManager = null;
    /**
     * A single builder is reused: each notification sets its title, text and content intent again
     * before build().
     */
    NotificationCompat.Builder mBuilder;
    /**
     * The polling thread replaces this after each fetch; it may be null when a fetch fails.
     */
    List<TrafficManagementInformation> msgList = new ArrayList<TrafficManagementInformation>();

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    public void onCreate()
    {
        System.out.println("oncreate()");
        super.onCreate();
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (messageThread != null) return super.onStartCommand(intent, flags, startId);
        initNotify();
        messageThread = new MessageThread();
        messageThread.isRunning = true;
        messageThread.start();
        return super.onStartCommand(intent, flags, startId);
    }

    private void initNotify()
    {
        messageNotificatioManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        // This default content intent opens the screen with no extras; showIntentActivityNotify
        // replaces it for each message.
        mBuilder.setContentTitle("柳州车管通").setContentText("推送信息").setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker("柳州车管通").setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.ic_launcher);

    }

    public void showIntentActivityNotify()
    {

        if (msgList != null && msgList.size() > 0)
        {
            for (int i = 0; i < msgList.size(); i++)
            {
                mBuilder.setAutoCancel(true).setContentTitle(msgList.get(i).getTrafficMITitle()).setContentText(msgList.get(i).getTrafficMIDate()).setTicker("点击");
                Intent resultIntent = new Intent(getApplicationContext(), TrafficManagerDateShowActivity.class);
                resultIntent.putExtra("menu", "通知推送");
                resultIntent.putExtra("trafficMIURL", msgList.get(i).getTrafficMIURL() + "");
                // With SINGLE_TOP, an instance already on top receives the intent instead of a new
                // instance being created.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The notification ID is the request code, so each notification keeps its own trafficMIURL.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                messageNotificatioManager.notify(notificationID, mBuilder.build());
                notificationID++;
            }
        }
    }

    public List<TrafficManagementInformation> getServerMessage()
    {
        // This local list shadows the field; the polling thread stores the returned list into the
        // field.
        List<TrafficManagementInformation> msgList = null;
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("functionName", "LKBB");
        MyAsyncTask task = new MyAsyncTask(getApplicationContext(), MyConstant.getTrafficManagerDataUrl, "", mapData);
        try
        {
            String result = task.execute(new String[] { "" }).get();
            // The response is expected to be an array wrapping one object; if there is no ']',
            // msgList stays null and null is returned.
            if (result != null && result.contains("]"))
            {
                msgList = new ArrayList<TrafficManagementInformation>();
                // 去掉外层的方括号
                result = result.substring(1, result.lastIndexOf("]"));
                // For [{"TrafficManagementInformation":[...]}], cutting from index 1 up to the
                // last ']' leaves {"TrafficManagementInformation":[...]}.
                JSONObject json = new JSONObject(result);
                JSONArray jsonList = json.getJSONArray("TrafficManagementInformation");
                for (int i = 0; i < jsonList.length(); i++)
                {
                    JSONObject jsonObj = new JSONObject(jsonList.get(i).toString());
                    TrafficManagementInformation infor = new TrafficManagementInformation();
                    // getString throws JSONException for a missing key; this stops the parse, but
                    // the items added before it stay in the list, which then goes on to filtering.
                    infor.setTrafficMIID(jsonObj.getString("trafficMIID"));
                    infor.setTrafficMITitle(jsonObj.getString("trafficMITitle"));
                    infor.setTrafficMIDate(jsonObj.getString("trafficMIDate"));
                    infor.setTrafficMIURL(jsonObj.getString("trafficMIURL"));
                    msgList.add(infor);
                }
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // A failed or empty-format fetch returns here, so the saved ID is left unchanged.
        if (msgList == null)
        {
            return null;
        }

        SharedPreferences mySharedPreferences = getSharedPreferences(MySharedPreferences.JJZX, Activity.MODE_PRIVATE);
        // The default of -1 means that on the first run every non-negative ID counts as new.
        int lastID = mySharedPreferences.getInt("lastMessageID", -1);
        int messageID = lastID;
        // 只保留比上次记录的ID更新的消息
        for (int i = 0; i < msgList.size(); i++)
        {
            // Each trafficMIID has to parse as an int for this comparison.
            if (lastID < Integer.parseInt(msgList.get(i).getTrafficMIID()))
            {
                // As in the other service, each ID is compared with the saved one. For lastID 3 and
                // IDs [8, 5, 10] all three stay, and 10 is saved.
                messageID = Math.max(messageID, Integer.parseInt(msgList.get(i).getTrafficMIID()));
                System.out.println("交警咨询messageID:" + messageID);
            }
            else
            {
                System.out.println("移除此值" + i);
                msgList.remove(i);
                // Stepping back after a removal rechecks index i, which now holds the next item;
                // for lastID 3 and IDs [5, 2, 9], removing 2 moves 9 to index 1, and it is still
                // checked.
                i--;
                System.out.println("此时推送信息的大小" + msgList.size());
            }
        }
        messageNotificationID = messageID;
        System.out.println("交警咨询lastID:" + lastID);
        System.out.println("交警咨询最新ID" + messageNotificationID);
        // The value is only written when a newer ID was found, so a list that is empty or all old
        // leaves it as it was; commit() writes it before returning.
        if (lastID < messageNotificationID)
        {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putInt("lastMessageID", messageNotificationID);
            editor.commit();
            System.out.println("交警咨询保存最新ID" + messageNotificationID);
        }

        return msgList;
    }

    @Override
    public void onDestroy()
    {
        // Ends the polling loop: the flag stops it, the interrupt cuts its wait short.
        messageThread.isRunning = false;
        messageThread.interrupt();
        super.onDestroy();
    }

    /**
     * 清除指定的通知
     * 
     * @param notifyId
     */
    public void clearNotify(int notifyId)
    {
        messageNotificatioManager.cancel(notifyId);
    }

    /**
     * 清除所有通知
     */
    public void clearAllNotify()
    {
        messageNotificatioManager.cancelAll();
    }

    public PendingIntent getDefalutIntent(int flags)
    {
        // This has the same request code as the news service's default intent, but it targets a
        // different activity, so the two PendingIntents stay separate.
        return PendingIntent.getActivity(this, 1, new Intent(this, TrafficManagerDateShowActivity.class), flags);
    }

    class MessageThread extends Thread
    {
        public boolean isRunning = true;

        public void run()
        {
            while (isRunning)
            {
                try
                {
                    // A null result means showIntentActivityNotify posts nothing in this round.
                    msgList = getServerMessage();
                    showIntentActivityNotify();
                    // The thread waits 10 minutes between polls; on interrupt it polls again right
                    // away, unless onDestroy stopped it.
                    Thread.sleep(1000 * 60 * 10);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
