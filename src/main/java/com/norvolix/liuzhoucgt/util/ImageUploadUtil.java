/*
 * Keeps the locally stored app images of the current type in line with the server. appImageUpdate
 * fetches the server list through a blocking MyAsyncTask and reads the local list from
 * ImageDateDAO. It writes the server list back unless both lists are the same size and ifequals
 * finds every server entry matched by a local one with an equal date. The fetch methods post an
 * actionType plus a type or an ID, and parse the reply with JsonToObjectUtil.
 */
package com.norvolix.liuzhoucgt.util;

import android.content.Context;

import com.norvolix.liuzhoucgt.dao.ImageDateDAO;
import com.norvolix.liuzhoucgt.vo.AppImageVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ImageUploadUtil {
	
	/**
	 * Static and mutable, so reassigning it changes the type that every instance's appImageUpdate
	 * uses.
	 */
	public static String type = "zydblb";
    /**
     * 从本地数据库里面和服务器数据库中更新图片
     * @param context
     */
	public void appImageUpdate(Context context) {
		List<AppImageVO> imageList;
		List<AppImageVO> imageLocalList;
		imageList = new ArrayList<AppImageVO>();
	    imageLocalList = new ArrayList<AppImageVO>();		
        ImageDateDAO iamgeDAO = new ImageDateDAO(context);
        /*服务器端数据*/
        imageList = getImageDateFromServerByType(context, type);
	    /*本地数据库数据*/
        imageLocalList = iamgeDAO.getLocalImageData(type);
        /*本地有数据且条数与服务器一致时，只在日期不同时更新*/
        if((imageLocalList.size()>= 1)&&(imageList.size() == imageLocalList.size())){
    		if(ifequals(imageList,imageLocalList)){
    			        System.out.println("不必更新");
    		}else{	 System.out.println("更新图片2"); 
                    	iamgeDAO.addImageDate(imageList);
                      }

        }else{
        	System.out.println(" 图片为空，或者list大小变化，加载服务器数据");
             	 iamgeDAO.addImageDate(imageList);
        }
	}
	
	/**
	 * 类方法 判断listserver和listphone中的内容PhoneAppImageDate是否完全相同
	 * List<AppImageVO>
	 * @param listserver listphone
	 * @return 都相等返回true,否则返回false
	 */
	private boolean ifequals(List<AppImageVO> listserver,List<AppImageVO> listphone){
		int ifupdate = 1;
		// Each slot starts at 0, so a server entry whose ID has no local match counts as changed.
		int flag[] = new int[listserver.size()];
		for(int m = 0; m < listserver.size(); m++){
    		for(int n =0; n < listphone.size(); n++){
    			if(listserver.get(m).getPhoneAppImageID() == listphone.get(n).getPhoneAppImageID()){
    				if(!(listserver.get(m).getPhoneAppImageDate().equals(listphone.get(n).getPhoneAppImageDate()))){
    					flag[m]=0;
    					System.out.println("出现0");
    				}else{
    					flag[m]=1;
    					System.out.println("出现1");
    				}
    			}
    		}
    	}
		for(int p = 0; p < listserver.size(); p++){
    		// The product is 1 only when every flag is 1. For example, flags {1,0,1} give 0, which
    		// means update.
    		ifupdate = ifupdate*flag[p];
    	}
    	if(ifupdate == 1){
    		return true;
    	}else {
    		return false;
    	}
	}
	
	/**
	 *根据图片类型获取服务器图片数据
	 * @param context
	 * @return
	 */
	public List<AppImageVO> getImageDateFromServerByType(Context context,String type) {
		String result = null;
		Map<String, String> mapData = new HashMap<String, String>();
		List<AppImageVO> imageList = new ArrayList<AppImageVO>();
		System.out.println("type="+type);
		/* 访问页面的类型 */
		mapData.put("actionType", "getPhoneAppImageList");
		/* 访问参数（父页面） */
		mapData.put("phoneAppImageType", type);

		MyAsyncTask myAsyncTask = new MyAsyncTask(context, MyConstant.getImageUploadDataUrl, "",
				mapData);
		try {
			// get() blocks the caller until doInBackground returns, so the fetch behaves
			// synchronously.
			result = myAsyncTask.execute("").get();
			System.out.println("result:图片加载"+result);
			if (result != null) {
				imageList = new JsonToObjectUtil()
						.getAppImageListByJsonStr(result);
			} else {
				System.out.println("图片返回值为空");
			}

		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
        return imageList;
		
	}
	
	/**
	 *根据图片ID获取服务器图片数据
	 * @param context
	 * @return
	 */
	public List<AppImageVO> getImageDateFromServerByID(Context context,String ID) {
		String result = null;
		Map<String, String> mapData = new HashMap<String, String>();
		List<AppImageVO> imageList = new ArrayList<AppImageVO>();
		/* 访问参数（子页面参数） */
		mapData.put("phoneAppImageID", ID);
		/* 访问页面的类型 */
		mapData.put("actionType", "getPhoneAppImageByID");

		MyAsyncTask myAsyncTask = new MyAsyncTask(context, MyConstant.getImageUploadDataUrl, "",
				mapData);
		try {
			result = myAsyncTask.execute("").get();
			imageList = new JsonToObjectUtil()
					.getAppImageListByJsonStr(result);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
        return imageList;
		
	}

	

}
