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
import com.norvolix.liuzhoucgt.activity.main.more.NewsShowActivity;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.util.MySharedPreferences;
import com.norvolix.liuzhoucgt.vo.FastNewsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/**
 * 互动平台消息服务
 */
public class ActivePlatformMessageService extends Service
{
    /**
     * The first onStartCommand starts this thread; later start commands leave it running alone.
     */
    private MessageThread messageThread = null;
    private int messageNotificationID = 0;
    /**
     * Notification IDs start at 1000 and rise by one per message shown, so each message gets its
     * own entry instead of replacing the last one.
     */
    private int notificationID = 1000;
    private NotificationManager messageNotificatioManager = null;
    NotificationCompat.Builder mBuilder;
    List<FastNewsVO> msgList = new ArrayList<FastNewsVO>();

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
        // The builder is built on the first start command, before the polling thread is created, so
        // the thread never sees a null builder.
        initNotify();
        messageThread = new MessageThread();
        messageThread.isRunning = true;
        messageThread.start();
        // The return value is whatever the base Service gives, so this class never picks its own
        // restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    private void initNotify()
    {
        messageNotificatioManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle("柳州车管通").setContentText("推送信息").setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker("柳州车管通").setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setDefaults(Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.ic_launcher);

    }

    public void showIntentActivityNotify()
    {

        if (msgList != null && msgList.size() > 0)
        {
            for (int i = 0; i < msgList.size(); i++)
            {
                // The same builder is reused for every message; every field set here carries over
                // into the next notification unless it is set again.
                mBuilder.setAutoCancel(true).setContentTitle(msgList.get(i).getTitle()).setContentText(msgList.get(i).getUpdateDate()).setTicker("点击");
                Intent resultIntent = new Intent(getApplicationContext(), NewsShowActivity.class);
                resultIntent.putExtra("menu", "通知推送");
                resultIntent.putExtra("fastNewsID", msgList.get(i).getFastNewsID() + "");
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The notification ID is the request code, so each notification keeps its own fastNewsID.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
                messageNotificatioManager.notify(notificationID, mBuilder.build());
                notificationID++;
            }
        }
    }

    public List<FastNewsVO> getServerMessage()
    {
        List<FastNewsVO> newsList = null;
        Map<String, String> mapData = new HashMap<String, String>();
        MyAsyncTask task = new MyAsyncTask(getApplicationContext(), MyConstant.NewsUrl, "", mapData);
        try
        {
            String result = task.execute(new String[] { "" }).get();
            // If the request is interrupted or fails, newsList stays null and null is returned; a
            // null result does reach the loop below.
            newsList = new JsonToObjectUtil().getFastNewsListByJson(result);

            SharedPreferences mySharedPreferences = getSharedPreferences(MySharedPreferences.HDPT, Activity.MODE_PRIVATE);
            // With no saved value, -1 is below any non-negative ID, so every message on the first
            // poll counts as new.
            int lastID = mySharedPreferences.getInt("lastMessageID", -1);
            int messageID = lastID;
            // 只保留比上次记录的ID更新的消息
            for (int i = 0; i < newsList.size(); i++)
            {
                // Each ID is compared with the saved one, whatever the list order, and the highest is
                // kept. For lastID 5 and IDs [9, 7, 6] all three stay, and 9 is saved.
                if (lastID < newsList.get(i).getFastNewsID())
                {
                    messageID = Math.max(messageID, newsList.get(i).getFastNewsID());
                    System.out.println("messageID改变新的值:" + messageID);
                }
                else
                {
                    System.out.println("移除此值" + i);
                    newsList.remove(i);
                    // The index steps back after a removal so the element that moved into slot i
                    // is checked too.
                    i--;
                    System.out.println("此时推送信息的大小" + newsList.size());
                }
            }
            messageNotificationID = messageID;
            System.out.println("lastID:" + lastID);
            System.out.println("最新ID" + messageNotificationID);
            if (lastID < messageNotificationID)
            {
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putInt("lastMessageID", messageNotificationID);
                editor.commit();
                System.out.println("保存最新ID" + messageNotificationID);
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
        return newsList;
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
        // Request code 1 keeps this default intent apart from the per-message intents, which use
        // their notification IDs.
        return PendingIntent.getActivity(this, 1, new Intent(this, NewsShowActivity.class), flags);
    }

    class MessageThread extends Thread
    {
        /**
         * onDestroy sets this to false and interrupts the thread, after which the loop ends.
         */
        public boolean isRunning = true;

        public void run()
        {
            while (isRunning)
            {
                try
                {
                    msgList = getServerMessage();
                    showIntentActivityNotify();
                    // The poll interval is 1000 * 60 * 10 ms, which is 10 minutes; an interrupt
                    // only cuts the wait short, and the loop polls again unless it was stopped.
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
