/*
 * Runs one background thread that polls the news URL every 600000 ms (ten minutes) and posts a
 * status-bar notification for each item whose ID is above the last stored ID. onStartCommand
 * builds the shared notification builder before starting the thread, because every poll
 * reconfigures that builder. Each cycle fills msgList with getServerMessage, posts it through
 * showIntentActivityNotify, and then sleeps. The highest ID seen is kept in the "pushMessageID"
 * preferences, so items already announced are filtered out in later polls and after restarts.
 */
package com.norvolix.liuzhoucgt.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.norvolix.liuzhoucgt.activity.MessageActivity;
import com.norvolix.liuzhoucgt.activity.R;
import com.norvolix.liuzhoucgt.util.JsonToObjectUtil;
import com.norvolix.liuzhoucgt.util.MyAsyncTask;
import com.norvolix.liuzhoucgt.util.MyConstant;
import com.norvolix.liuzhoucgt.vo.FastNewsVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;

/*
 * 功能：定时从服务器获取推送信息ID大于上次推送ID的信息，存放在List集合内，通过轮询方式查询List集合，如果大于
 *     0则集合显示通知信息
 * */

public class MessageService extends Service{
	//定时查询服务器端的信息（每隔10分钟查询有没有新消息）
	private MessageThread messageThread=null;
	//最新推送信息的ID
	private int messageNotificationID=0;
	
	//表示发布通知的ID号
	private int notificationID=100;
	//发布通知的管理器
	private NotificationManager messageNotificatioManager=null;
	//存储推送信息的集合（成员变量，方法中不断修改集合的值）
	List<FastNewsVO> msgList=new ArrayList<FastNewsVO>();
	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		
		System.out.println("oncreate()");
		
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first start command builds the builder and launches the MessageThread; later
		// ones leave that one thread polling.
		if(messageThread!=null) return super.onStartCommand(intent, flags, startId);
		initNotify();
		
		messageThread=new MessageThread();
		messageThread.isRunning=true;
		messageThread.start();
		
		return super.onStartCommand(intent, flags, startId);
	}
	//通知的构造类
	NotificationCompat.Builder mBuilder;
	
	private void initNotify(){
		messageNotificatioManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		//设置通知的显示类型：标题，内容，时间，图标
		mBuilder = new NotificationCompat.Builder(this); 
		// Per-item values later overwrite the title, text, ticker and content intent; the vibrate
		// default, icon and the time set here carry over to every notification.
		mBuilder.setContentTitle("柳州车管通")
		        
		        .setContentText("测试内容")				
				.setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
				.setTicker("测试通知来啦")
		        .setWhen(System.currentTimeMillis())
		        .setPriority(Notification.PRIORITY_DEFAULT)
		        .setOngoing(false)
		        .setDefaults(Notification.DEFAULT_VIBRATE)  //振动提示   
		        .setSmallIcon(R.drawable.ic_launcher); //小图标
	}

	//将信息在状态栏显示并且通过通知的设置进行集合的展开
	public void showIntentActivityNotify() {
		//显示之前判断集合里面是否有内容
		if(msgList==null||msgList.size()<=0){
			// getServerMessage returns null when the request or parsing fails, and then nothing is
			// posted.
			return;
		}else{
			for(int i=0;i<msgList.size();i++){
				
				// The single builder is reconfigured for each item before build().
				mBuilder.setAutoCancel(true)//自己维护通知的消失 
				.setContentTitle(msgList.get(i).getTitle())
				.setContentText(msgList.get(i).getContent())
				.setTicker("点击");
				
				//点击的意图ACTION是跳转到Intent
		        Intent resultIntent = new Intent(getApplicationContext(),MessageActivity.class);
		        resultIntent.putExtra("menu", "通知推送");
		        resultIntent.putExtra("fastNewsID", msgList.get(i).getFastNewsID()+"");
		        //点击跳转到Activity
		        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		        // The notification ID is the request code, so each notification keeps its own item's extras.
		        PendingIntent pendingIntent = PendingIntent. getActivity (this,notificationID,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		        mBuilder.setContentIntent(pendingIntent);
		        
				// IDs start at 100 and rise across polls. For example, three items give 100, 101
				// and 102, and the next poll starts at 103, so no notification replaces another.
				messageNotificatioManager.notify(notificationID,mBuilder.build());
				
				//每一条通知信息的ID号(相同ID的通知后面的消息就会覆盖前面的消息)
				notificationID++;
			}
		}
		
	}
	
	//向服务器请求查询推送消息
	public List<FastNewsVO> getServerMessage(){
		
		List<FastNewsVO> list=null;
		Map<String,String> mapData=new HashMap<String,String>();
		
		// The map is empty, so the request carries no parameters.
		MyAsyncTask task=new MyAsyncTask(getApplicationContext(), MyConstant.NewsUrl, "",mapData);
		try {
			String result = task.execute("").get();
			JsonToObjectUtil JsonUtil=new JsonToObjectUtil();
			//返回的服务器端请求的推送数据
			list=JsonUtil.getFastNewsListByJson(result);
			
			//记录本地推送信息ID的值
			SharedPreferences mySharedPreferences = getSharedPreferences("pushMessageID",Context.MODE_PRIVATE);
			// With -1 as the default when nothing is stored, the first poll keeps every item whose
			// ID is 0 or higher.
			int lastID=mySharedPreferences.getInt("lastMessageID", -1);
			//最新的数据集合,通过ID判断哪条信息是新信息,定义一个临时变量(移动变量)
			int messageID=lastID;
			
			// Items whose ID is not above lastID are removed, and i steps back after each removal.
			// For example, with lastID 5 and IDs [7,5,6], the 5 is dropped, 6 is then checked at
			// the same index, and the result is [7,6] with messageID 7.
			for(int i=0;i<list.size();i++){
				
				//ID被更新
				if(lastID<list.get(i).getFastNewsID()){
					messageID=Math.max(messageID, list.get(i).getFastNewsID());
				}else{
					System.out.println("移除此值"+i);
					//将重复的元素移除掉
					list.remove(i);
					//移除后下一个元素移到当前位置
					i--;
					System.out.println("此时推送信息的大小"+list.size());
				}
			}
			this.messageNotificationID=messageID;
			//保存最后一个推送更新的ID号
			if(lastID<MessageService.this.messageNotificationID){
				SharedPreferences.Editor editor=mySharedPreferences.edit();
				editor.putInt("lastMessageID", messageNotificationID);
				editor.commit();	
			}
			//返回集合大于0表示有更新信息
			
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	class MessageThread extends Thread{
		public boolean  isRunning=true;
		
		public void run() {
			
			while(isRunning){
			
				try {
					//每隔10分钟进行服务器获取数据
					msgList=getServerMessage();
					
					showIntentActivityNotify();
					
					
					// An interrupt during this sleep lands in the catch; the loop then rechecks
					// isRunning and stops once onDestroy has cleared it.
					Thread.sleep(600000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	//停止轮询线程
	@Override
	public void onDestroy() {
		// Ends the polling loop: the flag stops it, the interrupt cuts its wait short.
		messageThread.isRunning=false;
		messageThread.interrupt();
		super.onDestroy();
	}
	
	/**
	 * 清除指定 ID 的信息
	 * 
	 * @param notifyId
	 *            信息的ID
	 * */
	public void clearNotify(int notifyId) {
		// This relies on initNotify having set the manager through onStartCommand.
		messageNotificatioManager.cancel(notifyId);
	}

	/**
	 * 清除所有信息
	 * */
	public void clearAllNotify() {
		messageNotificatioManager.cancelAll();
	}
	/**
	 * 跳转到点击信息到相应的 Activity
	 * 
	 * @return 信息跳转到 Activity 的意图
	 * @param flags
	 *            PendingIntent 的标志
	 */
	public PendingIntent getDefalutIntent(int flags) {
		
		// Request code 1 keeps this default intent apart from the per-message intents created with
		// their notification IDs.
		return PendingIntent.getActivity(this, 1,
				new Intent(this, MessageActivity.class), flags);
	}
}
