/*
 * Wraps an in-app billing helper for a game plugin: it sets up billing, loads product prices and
 * owned purchases, starts purchase flows, consumes consumable items and reports every outcome to
 * the game through AdPlugIn's engine callbacks and to the analytics SDKs it has switched on. When
 * remote validation is on, each purchase is kept in a static order map that is mirrored to a
 * preferences file, sent to a validation server, and settled either by the server's reply or by a
 * background thread that re-checks the map. The expected call order is setBase64PublicKey, init,
 * declareNoneConsumbleProducts, then getAllProductsInfo or getAllProductsInfoNew, then purchase
 * with handleActivityResult. The ifstartAsync flag allows only one billing operation at a time,
 * and the completion listeners clear it.
 */
package com.calvonia.adplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import bp.free.puzzle.game.mahjong.onet.StringObf;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.gameanalytics.sdk.GameAnalytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.utils.IabBroadcastReceiver;
import com.utils.IabHelper;
import com.utils.IabResult;
import com.utils.Inventory;
import com.utils.Purchase;
import com.utils.SkuDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance, reached through getInstance, receives the billing helper's broadcast
 * through the IabBroadcastListener interface so that the inventory is queried again when purchases
 * change outside the app.
 */
public class IAPClass implements IabBroadcastReceiver.IabBroadcastListener {
	//purchase state
	//need validate
	private static final int PURCHASESTATE_NEEDVALIDATE = 1;
	//vaiatede ok
	private static final int PURCHASESTATE_OK = 2;
	//receive prize
	private static final int PURCHASESTATE_RECEIVEDPRIZE = 16;

	//purchase type
	private static final int PURCHASETYPE_INAPPPURCHASE = 1;
	private static final int PURCHASETYPE_SUBSCRIPTION = 2;

	//第一次订阅购买
	final static String GOOGLE_IAP_SUBSCRIPTIONS_ORDERID = StringObf.decrypt("");
	//购买成功是否发送了Tenjin等事件的标记
	final static String IAP_SENDPURCHASE_ORDERID = StringObf.decrypt("");
	//Facebook/Firebase 总的不可消耗品和订阅商品的数量
	final static String IAP_FBFIREBASE_TOTAL_PURCHASE = StringObf.decrypt("");
	//general debug log
	private static final String LOG_TAG = StringObf.decrypt("");
	//cache purchase information
	private static final String PURCHASE_FILENAME = StringObf.decrypt("");
	/**
	 * Created lazily by getInstance with no synchronization, so the first call is expected to come
	 * from a single thread.
	 */
	static private IAPClass instance = null;
	/**
	 * lockPurchase guards dicPurchaseAutoCheck and lockInventorymap guards inventorymap. Both are
	 * ReentrantLocks, so a callback that runs while its own thread holds the lock can lock it
	 * again; sendToTenjin does this when called during the inventory listener.
	 */
	private static Lock lockPurchase = new ReentrantLock();
	private static Lock lockInventorymap = new ReentrantLock();
	//key: orderId, value: purchase validation info
	private static Map<String,JSONObject> dicPurchaseAutoCheck = new HashMap<String, JSONObject>();


	/**
	 * Filled only after a purchase succeeds or is consumed, with a copy of the Purchase rebuilt
	 * from its original JSON and keyed by SKU; a later purchase of the same SKU replaces the
	 * entry.
	 */
	public Map<String,Purchase> item2purchasemap = new HashMap<String, Purchase>();
	/**
	 * One entry per SKU requested in the last product query. Prices and currency are filled in
	 * when the inventory result arrives, so the price fields stay at their defaults until then.
	 */
	public Map<String,InventoryInfo> inventorymap = new HashMap<String, InventoryInfo>();
	private String base64EncodedPublicKey;
	/**
	 * The set of non-consumable SKUs, kept as a map whose key and value are both the SKU. Items in
	 * it are reported to the game but are never consumed.
	 */
	private Map<String,String> nocosumemap = new HashMap<String, String>();

	/**
	 * Set to true only after billing setup succeeds; purchase and the product queries do nothing,
	 * or report failure, until then.
	 */
	private boolean iap_network_conn = false;
	private Activity currentactivity = null;
	private IabHelper iaphelper = null;
	/**
	 * Set just before an asynchronous query or purchase starts and cleared at the top of each
	 * completion listener, so a second request made in the meantime is ignored or answered with a
	 * failure callback.
	 */
	private boolean ifstartAsync = false;
	/**
	 * Request code passed to the purchase flow; the helper matches it in handleActivityResult, so
	 * the host activity has to forward its results with the same code.
	 */
	private int RC_REQUEST = 10001;
	/**
	 * Developer payload attached to every purchase flow and checked again by
	 * verifyDeveloperPayload when the purchase finishes.
	 */
	private String payload = StringObf.decrypt("");

	/**
	 * The last successful inventory result, stored after the inventory listener has processed all
	 * SKUs.
	 */
	protected Inventory currentInventory;

	/**
	 * The SKU of the purchase in progress. It is used only for callbacks where the helper returns
	 * no Purchase object to name the product.
	 */
	private String strCosume = "";
	
	private IabBroadcastReceiver mBroadcastReceiver = null;

	//thread
	//thread interval,2 minutes
	private final long THREAD_PURCHASECHECK_INTERVAL = (2 * 60 * 1000);
	private final long THREAD_PURCHASECHECK_INTERVAL_FIRST = (10 * 1000);
	private boolean isFirstPurchaseThread = true;

	public String getBase64Encode() {
		return base64EncodedPublicKey;
	}

	/** Verifies the developer payload of a purchase. */
	private boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();
		if (payload != null && payload.equals(this.payload)) {
			return true;
		}
		return false;

	}
	
	public static IAPClass getInstance(){
		if (null == instance){
			instance = new IAPClass();
		}
		return instance;
	}

	public void setBase64PublicKey(String strPublicKey){
		this.base64EncodedPublicKey = strPublicKey;
	}
	
	/**
	 * The setup listener runs asynchronously, so the broadcast receiver is registered only if
	 * setup succeeds. initPurchaseThread is started right away without waiting for setup, because
	 * validation needs only the cached orders, the activity and the network.
	 */
	public void init(final Activity activity){
		this.currentactivity	=	activity;

		iaphelper = new IabHelper(this.currentactivity, base64EncodedPublicKey);

		
		iaphelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					return;
				}

				// The helper field can be cleared while setup is still running; this check stops a
				// late setup result from marking billing as connected.
				if (iaphelper == null)return;
				iap_network_conn	=	true;
				// getInstance() refers to the outer singleton, because inside the anonymous
				// listener this is the listener object itself.
				mBroadcastReceiver = new IabBroadcastReceiver(getInstance());
				IntentFilter broadcastFilter = new IntentFilter(StringObf.decrypt(""));
				currentactivity.registerReceiver(mBroadcastReceiver, broadcastFilter);
				System.out.println(StringObf.decrypt("") + result.getMessage());
			}
		});

		initPurchaseThread();
	}

	@Override
	public void receivedBroadcast() {
		try {
			iaphelper.queryInventoryAsync(got_inventory_listener);
		} catch (IabHelper.IabAsyncInProgressException e) {
		}
	}
	
	//声明哪些商品是非消耗品
	public void declareNoneConsumbleProducts(String[] strproducts,int nsize){
		nocosumemap.clear();
		
		for (int i=0; i < nsize; ++i) {
			String str = strproducts[i];
			nocosumemap.put(str, str);
		}	 
	}

	/**
	 * Handles every inventory result. Its first pass copies prices into inventorymap, and its
	 * second pass, per SKU, reports the price, then consumes, restores or validates owned items.
	 * Both passes run while lockInventorymap is held.
	 */
	IabHelper.QueryInventoryFinishedListener got_inventory_listener	= new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			ifstartAsync	=	false;

			if (iaphelper == null) return;
			
			// On a failed query one price-failure callback is sent with placeholder values, and no
			// SKU is processed.
			if (result.isFailure()) {
				System.out.println(StringObf.decrypt("") + result.getMessage());
				//查询失败时，disable popup
				getProductPriceCallback(StringObf.decrypt(""),StringObf.decrypt(""),StringObf.decrypt(""),false);
				return;
			}

			if (result.isSuccess()) {
				//lock
				lockInventorymap.lock();
				
				//填入本地商品价格信息
				for (Map.Entry<String, InventoryInfo> entry : inventorymap.entrySet()) {
					String skuname = entry.getKey();
					SkuDetails skudetail = inventory.getSkuDetails(skuname);
					if (null == skudetail)	continue;

					String productstrPrice = skudetail.getPrice();
					
					//update price
					InventoryInfo iteminfo = entry.getValue();
					iteminfo.sku_price = productstrPrice;
					iteminfo.sku_currencycode = skudetail.getCurrencyCode();
					iteminfo.sku_priceIncents = skudetail.getPriceInCents();
				}
				
				
				//消耗与回调
				for (Map.Entry<String, InventoryInfo> entry : inventorymap.entrySet()) {
					String skuname = entry.getKey();
					
					SkuDetails skudetail = inventory.getSkuDetails(skuname);
					// A SKU with no details still may have an owned purchase. Consumables are
					// consumed, non-consumables are restored through a recovery callback, and
					// unowned SKUs whose names contain one of the three markers are reported as
					// unsuccessful, treated as lapsed subscriptions.
					if (null == skudetail) {
						System.out.println(StringObf.decrypt(""));
						//查询失败时，disable popup
						getProductPriceCallback(StringObf.decrypt(""),StringObf.decrypt(""),StringObf.decrypt(""),false);
						//补单
						Purchase purchase = inventory.getPurchase(skuname);
						if (!nocosumemap.containsKey(skuname))	{
							if (null != purchase){
								try {
									// The consume result arrives in consume_finished_listener; an
									// in-progress exception is ignored here, and the purchase
									// stays unconsumed until the next inventory query.
									iaphelper.consumeAsync(inventory.getPurchase(skuname),
											consume_finished_listener);
								} catch (IabHelper.IabAsyncInProgressException e) {
								}
							}
						}
						else{ //不消耗商品，只回调
							if(purchase!=null) {
								purchaseCallback(skuname, true,StringObf.decrypt(""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), true);
							}else if(skuname.contains(StringObf.decrypt("")) || skuname.contains(StringObf.decrypt("")) || skuname.contains(StringObf.decrypt("")))
							{//订阅无效
								purchaseCallback(skuname,false,StringObf.decrypt(""),StringObf.decrypt(""),StringObf.decrypt(""),StringObf.decrypt(""),true);
							}
						}
						continue;
					}
					String productstrPrice = skudetail.getPrice();
					
					//update price
					InventoryInfo iteminfo = entry.getValue();
					// Builds a debug line with the SKU, the price text, the raw price field and
					// that field divided by 1000, which turns 4990 into 4.99.
					StringBuilder sb = new StringBuilder();
					sb.append(StringObf.decrypt(""));
					sb.append(skuname);
					sb.append(StringObf.decrypt(""));
					sb.append(productstrPrice);					
					sb.append(StringObf.decrypt(""));
					sb.append(iteminfo.sku_priceIncents);

					sb.append(StringObf.decrypt(""));
					double currency_usd = Double.valueOf(iteminfo.sku_priceIncents)/1000.;
					
					sb.append(currency_usd);
					System.out.println(sb.toString());

					//callback
					getProductPriceCallback(skuname,"",productstrPrice,true);
					
					Purchase purchase = inventory.getPurchase(skuname);
					// The SKU type from the store decides between the subscription branch and the
					// in-app branch; only the subscription branch sends the first-subscription
					// event.
					if (skudetail.getType().equalsIgnoreCase(StringObf.decrypt(""))){
						//订阅类
						if (null != purchase){
							// With remote validation on, the owned subscription is cached with the
							// need-validate flag and sent to the server; the success callback then
							// comes from sendToTenjin or the check thread rather than from here.
							if (remoteOpenValiadteFromServer()) {
								//向服务端校验结果
								prepareSendToTenjin(purchase, PURCHASETYPE_SUBSCRIPTION, PURCHASESTATE_NEEDVALIDATE);
							}
							else {
								//发送事件
								if (AdPlugIn.getIsUseT() || AdPlugIn.getIsUseGA()){
									//check by order id whether the purchase event was sent
									SharedPreferences purchasesp = currentactivity.getSharedPreferences(StringObf.decrypt(""), Context.MODE_PRIVATE);
									Map<String,?> purchaseinfomap = purchasesp.getAll();
									// When this order-tracking preference file is empty, the order
									// is only marked and no purchase events are sent. Events are
									// sent only for orders that are not yet marked in a file that
									// already has entries.
									if (purchaseinfomap.isEmpty()){
										SharedPreferences.Editor editor = purchasesp.edit();
										editor.putInt(purchase.getOrderId(), 1); //0:not send,1:send
										editor.apply();
									}
									else if (purchasesp.getInt(purchase.getOrderId(), 0) == 0){
										// The price passed to the attribution event is the raw
										// price field divided by 1000, while GameAnalytics on the
										// next line receives the raw value.
										if(AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), iteminfo.sku_currencycode, 1, Double.valueOf(iteminfo.sku_priceIncents) / 1000.0, purchase.getOriginalJson(), purchase.getSignature());
										if (AdPlugIn.getIsUseGA()) GameAnalytics.addBusinessEventWithCurrency(iteminfo.sku_currencycode, iteminfo.sku_priceIncents, "", purchase.getSku(), "", purchase.getOriginalJson(), StringObf.decrypt(""), purchase.getSignature());
										SharedPreferences.Editor editor = purchasesp.edit();
										editor.putInt(purchase.getOrderId(), 1); //0:not send,1:send
										editor.apply();

										String strEventName = StringObf.decrypt("");
										// The event name is the constant prefix plus the text
										// after the last separator in the SKU, or the whole SKU
										// when there is no separator. For example, a SKU that ends
										// in a separator followed by gold contributes only gold.
										int separatorIndex = purchase.getSku().lastIndexOf(StringObf.decrypt(""));
										if (-1 != separatorIndex){
											strEventName += purchase.getSku().substring(separatorIndex+1);
										}
										else {
											strEventName += purchase.getSku();
										}

										if (AdvertiseClass.getInstance().isCanSendTenjinEvent()){
											AdPlugIn.tenjinEvent(strEventName);
										}
										//回合制，设置玩家属性：用户充值次数
										int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
										if (AdPlugIn.getIsUseFiA()){
											AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
											AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
										}
										if (AdPlugIn.getIsUseTG()) {
											AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
											JSONObject adinfo = new JSONObject();
											try {
												adinfo.put(StringObf.decrypt(""), nPurchaseCount);
												AdPlugIn.setTGARoiAdUserProperties(adinfo);
											} catch (JSONException e1) {
												e1.printStackTrace();
											}
										}
										if (AdPlugIn.getIsUseF()){
											AdPlugIn.facebookLogEvent(strEventName);
											Bundle params = new Bundle();
											params.putInt(StringObf.decrypt(""), nPurchaseCount);
											AdPlugIn.setFacebookUserProperties(params);
										}


										//只发送setting的商品一次
										sendFacebookFirebaseTotalPurchase(purchase.getSku(),iteminfo.sku_priceIncents/1000., iteminfo.sku_currencycode);
									}
								}

								//订阅回调
								purchaseCallback(skuname, true,iteminfo.sku_currencycode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), true);
							}
							//首次订阅事件
							sendFirstSubsEvent(iteminfo.sku_currencycode,iteminfo.sku_priceIncents/1000.);
						}
						else {
							// A subscription SKU with details but no purchase is reported as not
							// owned, with recovery set and empty purchase details.
							purchaseCallback(skuname, false,iteminfo.sku_currencycode, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), true);
						}
					}
					else {
						//应用内商品
						if (!nocosumemap.containsKey(skuname)) {
							if (null != purchase) {
								try {
									iaphelper.consumeAsync(
											inventory.getPurchase(skuname),
											consume_finished_listener);
								} catch (IabHelper.IabAsyncInProgressException e) {
								}
							}
						} else { //不消耗商品，只回调
							if (null != purchase) {
								if (remoteOpenValiadteFromServer()) {
									//向服务端校验结果
									prepareSendToTenjin(purchase, PURCHASETYPE_INAPPPURCHASE, PURCHASESTATE_NEEDVALIDATE);
								}
								else {
									purchaseCallback(skuname, true, iteminfo.sku_currencycode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), true);
								}
							}
						}
					}
				}
				
				//unlock
				lockInventorymap.unlock();

				currentInventory	=	inventory;
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener consume_finished_listener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			ifstartAsync	=	false;

			// A null purchase is reported as a failure for the SKU stored in strCosume; execution
			// then continues to the checks below, which read purchase.
			if (purchase == null){
				//消耗失败
				purchaseCallback(strCosume, false, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), false);
			}
			
			if (iaphelper == null){
				//消耗失败
				purchaseCallback(purchase.getSku(), false, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), false);
				return;
			}

			if (result.isSuccess()) {
				//purchase 2 map
				addPurchase2Map(purchase);
				
				lockInventorymap.lock();
				// The SKU may not be in inventorymap if no product query included it. The else
				// branch then sends the callback and events with a constant currency and a price
				// of 0.0.
				InventoryInfo info = inventorymap.get(purchase.getSku());
				lockInventorymap.unlock();
				
				if (info != null) {

					//向服务端校验结果
					if (remoteOpenValiadteFromServer()){
						// State 0 has no need-validate bit. Once cached, the order is settled by
						// the server reply, or, if that never arrives, the check thread grants it
						// on its next pass.
						prepareSendToTenjin(purchase,PURCHASETYPE_INAPPPURCHASE,0);
					}
					else {
						purchaseCallback(purchase.getSku(), true, info.sku_currencycode,
								purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
						// tenjinPurchaseEvent is gated by both getIsUseT and getIsTIS, while
						// tenjinEvent below depends only on isCanSendTenjinEvent.
						if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
							AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), info.sku_currencycode, 1, Double.valueOf(info.sku_priceIncents) / 1000.0, purchase.getOriginalJson(), purchase.getSignature());
						}
						if (AdPlugIn.getIsUseGA()) {
							GameAnalytics.addBusinessEventWithCurrency(info.sku_currencycode, info.sku_priceIncents, "", purchase.getSku(), "", purchase.getOriginalJson(), StringObf.decrypt(""), purchase.getSignature());
						}

						String strEventName = StringObf.decrypt("");
						int separatorIndex = purchase.getSku().lastIndexOf(StringObf.decrypt(""));
						if (-1 != separatorIndex) {
							strEventName += purchase.getSku().substring(separatorIndex + 1);
						} else {
							strEventName += purchase.getSku();
						}

						if (AdvertiseClass.getInstance().isCanSendTenjinEvent()) {
							AdPlugIn.tenjinEvent(strEventName);
						}
						//回合制，设置玩家属性：用户充值次数
						int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
						if (AdPlugIn.getIsUseFiA()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
							AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
						}
						if (AdPlugIn.getIsUseTG()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
							JSONObject adinfo = new JSONObject();
							try {
								adinfo.put(StringObf.decrypt(""), nPurchaseCount);
								AdPlugIn.setTGARoiAdUserProperties(adinfo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (AdPlugIn.getIsUseF()) {
							AdPlugIn.facebookLogEvent(strEventName);
							Bundle params = new Bundle();
							params.putInt(StringObf.decrypt(""), nPurchaseCount);
							AdPlugIn.setFacebookUserProperties(params);
						}

						//Facebook/Firebase事件
						//只发送setting的商品一次
						sendFacebookFirebaseTotalPurchase(purchase.getSku(), info.sku_priceIncents / 1000., info.sku_currencycode);
					}
				} else {
					//向服务端校验结果
					if (remoteOpenValiadteFromServer()){
						prepareSendToTenjin(purchase, PURCHASETYPE_INAPPPURCHASE, 0);
					}
					else {
						purchaseCallback(purchase.getSku(), true, StringObf.decrypt(""),
								purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
						if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
							AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), StringObf.decrypt(""), 1, 0.0, purchase.getOriginalJson(), purchase.getSignature());
						}

						String strEventName = StringObf.decrypt("");
						int separatorIndex = purchase.getSku().lastIndexOf(StringObf.decrypt(""));
						if (-1 != separatorIndex) {
							strEventName += purchase.getSku().substring(separatorIndex + 1);
						} else {
							strEventName += purchase.getSku();
						}
						if (AdvertiseClass.getInstance().isCanSendTenjinEvent()) {
							AdPlugIn.tenjinEvent(strEventName);
						}
						//回合制，设置玩家属性：用户充值次数
						int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
						if (AdPlugIn.getIsUseFiA()) {
							AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
							AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
						}
						if (AdPlugIn.getIsUseTG()) {
							AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
							JSONObject adinfo = new JSONObject();
							try {
								adinfo.put(StringObf.decrypt(""), nPurchaseCount);
								AdPlugIn.setTGARoiAdUserProperties(adinfo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (AdPlugIn.getIsUseF()) {
							AdPlugIn.facebookLogEvent(strEventName);
							Bundle params = new Bundle();
							params.putInt(StringObf.decrypt(""), nPurchaseCount);
							AdPlugIn.setFacebookUserProperties(params);
						}

						//只发送setting的商品一次
						sendFacebookFirebaseTotalPurchase(purchase.getSku(), 0.0, StringObf.decrypt(""));
					}
				}
			} else {
				// A failed consume still gives the purchase JSON and signature to the callback, so
				// the game can see which order is still owned.
				purchaseCallback(purchase.getSku(), false, StringObf.decrypt(""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener purchase_finished_listener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			ifstartAsync	=	false;

			// if we were disposed of in the meantime, quit.
			if (iaphelper == null){
				purchaseCallback(strCosume, false, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), false);
				return;
			}

			if (result.isFailure()) {
				Log.e(StringObf.decrypt(""), StringObf.decrypt("") + result.getResponse() + StringObf.decrypt("") + result.getMessage());

				//已经拥有该商品
				if (result.getResponse() == 7){
					if (purchase != null){
						lockInventorymap.lock();
						InventoryInfo info = inventorymap.get(purchase.getSku());
						lockInventorymap.unlock();
						//回调购买
						if (info != null) {
							//向服务端校验结果
							if (remoteOpenValiadteFromServer()) {
								prepareSendToTenjin(purchase, purchase.getItemType().equalsIgnoreCase(StringObf.decrypt("")) ? PURCHASETYPE_SUBSCRIPTION : PURCHASETYPE_INAPPPURCHASE, PURCHASESTATE_NEEDVALIDATE);
							}
							else {
								purchaseCallback(purchase.getSku(), true, info.sku_currencycode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), true);
							}

							//首次订阅事件
							if (purchase.getItemType().equalsIgnoreCase(StringObf.decrypt(""))) sendFirstSubsEvent(info.sku_currencycode, info.sku_priceIncents / 1000.);
						} else {
							//向服务端校验结果
							if (remoteOpenValiadteFromServer()) {
								prepareSendToTenjin(purchase, purchase.getItemType().equalsIgnoreCase(StringObf.decrypt("")) ? PURCHASETYPE_SUBSCRIPTION : PURCHASETYPE_INAPPPURCHASE, PURCHASESTATE_NEEDVALIDATE);
							}
							else {
								purchaseCallback(purchase.getSku(), true, StringObf.decrypt(""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), true);
							}
							//首次订阅事件
							if (purchase.getItemType().equalsIgnoreCase(StringObf.decrypt(""))) sendFirstSubsEvent(StringObf.decrypt(""), 0.);
						}

					}
					else{
						// Already owned but with no Purchase object: success is reported for the
						// pending SKU with empty details, so the game can restore it without an
						// order ID.
						purchaseCallback(strCosume, true, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), true);
					}
				}
				else{
					if (purchase != null){
						lockInventorymap.lock();
						InventoryInfo info = inventorymap.get(purchase.getSku());
						lockInventorymap.unlock();
						if (info != null) {
							purchaseCallback(purchase.getSku(), false, info.sku_currencycode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
						} else {
							purchaseCallback(purchase.getSku(), false, StringObf.decrypt(""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
						}
					}
					else {
						purchaseCallback(strCosume, false, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), false);
					}
				}
				return;
			}

			if (purchase != null) {
				// A payload mismatch is reported as failure even though the store completed the
				// purchase; the item is neither consumed nor added to item2purchasemap.
				if (!verifyDeveloperPayload(purchase)) {
					lockInventorymap.lock();
					InventoryInfo info = inventorymap.get(purchase.getSku());
					lockInventorymap.unlock();
					if (info != null) {
						purchaseCallback(purchase.getSku(), false, info.sku_currencycode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
					} else {
						purchaseCallback(purchase.getSku(), false, StringObf.decrypt(""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
					}
				} else if (nocosumemap.containsKey(purchase.getSku())) { //不消耗商品，直接回调购买成功
					//purchase 2 map
					addPurchase2Map(purchase);

					lockInventorymap.lock();
					InventoryInfo info = inventorymap.get(purchase.getSku());
					lockInventorymap.unlock();

					if (info != null) {

						//向服务端校验结果
						if (remoteOpenValiadteFromServer()) {
							prepareSendToTenjin(purchase, purchase.getItemType().equalsIgnoreCase(StringObf.decrypt("")) ? PURCHASETYPE_SUBSCRIPTION : PURCHASETYPE_INAPPPURCHASE, 0);
						} else {
							purchaseCallback(purchase.getSku(), true, info.sku_currencycode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
							if (AdPlugIn.getIsUseT() || AdPlugIn.getIsUseGA()) {
								// Subscriptions track sent events per order ID in a preferences
								// file, and the order is marked after the events are sent.
								// Non-subscription items send events on every successful purchase.
								if (purchase.getItemType().equalsIgnoreCase(StringObf.decrypt(""))){
									SharedPreferences purchasesp = currentactivity.getSharedPreferences(StringObf.decrypt(""), Context.MODE_PRIVATE);
									// For SKUs with this suffix, events are sent only when the
									// order-tracking file already has entries, so a first such
									// order on an empty file is only marked.
									if (purchase.getSku().endsWith(StringObf.decrypt(""))) {
										Map<String, ?> purchaseinfomap = purchasesp.getAll();
										if (!purchaseinfomap.isEmpty()) {
											if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS())
												AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), info.sku_currencycode, 1, Double.valueOf(info.sku_priceIncents) / 1000.0, purchase.getOriginalJson(), purchase.getSignature());
											if (AdPlugIn.getIsUseGA())
												GameAnalytics.addBusinessEventWithCurrency(info.sku_currencycode, info.sku_priceIncents, "", purchase.getSku(), "", purchase.getOriginalJson(), StringObf.decrypt(""), purchase.getSignature());

											String strEventName = StringObf.decrypt("");
											int separatorIndex = purchase.getSku().lastIndexOf(StringObf.decrypt(""));
											if (-1 != separatorIndex) {
												strEventName += purchase.getSku().substring(separatorIndex + 1);
											} else {
												strEventName += purchase.getSku();
											}

											if (AdvertiseClass.getInstance().isCanSendTenjinEvent()) {
												AdPlugIn.tenjinEvent(strEventName);
											}
											//回合制，设置玩家属性：用户充值次数
											int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
											if (AdPlugIn.getIsUseFiA()) {
												AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
												AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
											}
											if (AdPlugIn.getIsUseTG()) {
												AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
												JSONObject adinfo = new JSONObject();
												try {
													adinfo.put(StringObf.decrypt(""), nPurchaseCount);
													AdPlugIn.setTGARoiAdUserProperties(adinfo);
												} catch (JSONException e) {
													e.printStackTrace();
												}
											}
											if (AdPlugIn.getIsUseF()) {
												AdPlugIn.facebookLogEvent(strEventName);
												Bundle params = new Bundle();
												params.putInt(StringObf.decrypt(""), nPurchaseCount);
												AdPlugIn.setFacebookUserProperties(params);
											}

											//只发送setting的商品一次
											sendFacebookFirebaseTotalPurchase(purchase.getSku(), info.sku_priceIncents / 1000., info.sku_currencycode);
										}
									} else {
										if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS())
											AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), info.sku_currencycode, 1, Double.valueOf(info.sku_priceIncents) / 1000.0, purchase.getOriginalJson(), purchase.getSignature());
										if (AdPlugIn.getIsUseGA())
											GameAnalytics.addBusinessEventWithCurrency(info.sku_currencycode, info.sku_priceIncents, "", purchase.getSku(), "", purchase.getOriginalJson(), StringObf.decrypt(""), purchase.getSignature());

										String strEventName = StringObf.decrypt("");
										int separatorIndex = purchase.getSku().lastIndexOf(StringObf.decrypt(""));
										if (-1 != separatorIndex) {
											strEventName += purchase.getSku().substring(separatorIndex + 1);
										} else {
											strEventName += purchase.getSku();
										}

										if (AdvertiseClass.getInstance().isCanSendTenjinEvent()) {
											AdPlugIn.tenjinEvent(strEventName);
										}
										//回合制，设置玩家属性：用户充值次数
										int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
										if (AdPlugIn.getIsUseFiA()) {
											AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
											AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
										}
										if (AdPlugIn.getIsUseTG()) {
											AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
											JSONObject adinfo = new JSONObject();
											try {
												adinfo.put(StringObf.decrypt(""), nPurchaseCount);
												AdPlugIn.setTGARoiAdUserProperties(adinfo);
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
										if (AdPlugIn.getIsUseF()) {
											AdPlugIn.facebookLogEvent(strEventName);
											Bundle params = new Bundle();
											params.putInt(StringObf.decrypt(""), nPurchaseCount);
											AdPlugIn.setFacebookUserProperties(params);
										}

										//只发送setting的商品一次
										sendFacebookFirebaseTotalPurchase(purchase.getSku(), info.sku_priceIncents / 1000., info.sku_currencycode);
									}
									// The order is marked as sent in both subscription branches,
									// including when events were skipped, so a later inventory
									// query does not send them for this order.
									SharedPreferences.Editor editor = purchasesp.edit();
									editor.putInt(purchase.getOrderId(), 1); //0:not send,1:send
									editor.apply();
								}
								else {
									if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), info.sku_currencycode, 1, Double.valueOf(info.sku_priceIncents) / 1000.0, purchase.getOriginalJson(), purchase.getSignature());
									if (AdPlugIn.getIsUseGA()) GameAnalytics.addBusinessEventWithCurrency(info.sku_currencycode, info.sku_priceIncents, "", purchase.getSku(), "", purchase.getOriginalJson(), StringObf.decrypt(""), purchase.getSignature());

									String strEventName = StringObf.decrypt("");
									int separatorIndex = purchase.getSku().lastIndexOf(StringObf.decrypt(""));
									if (-1 != separatorIndex) {
										strEventName += purchase.getSku().substring(separatorIndex + 1);
									} else {
										strEventName += purchase.getSku();
									}

									if (AdvertiseClass.getInstance().isCanSendTenjinEvent()) {
										AdPlugIn.tenjinEvent(strEventName);
									}
									//回合制，设置玩家属性：用户充值次数
									int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
									if (AdPlugIn.getIsUseFiA()) {
										AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
										AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
									}
									if (AdPlugIn.getIsUseTG()) {
										AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
										JSONObject adinfo = new JSONObject();
										try {
											adinfo.put(StringObf.decrypt(""), nPurchaseCount);
											AdPlugIn.setTGARoiAdUserProperties(adinfo);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									if (AdPlugIn.getIsUseF()) {
										AdPlugIn.facebookLogEvent(strEventName);
										Bundle params = new Bundle();
										params.putInt(StringObf.decrypt(""), nPurchaseCount);
										AdPlugIn.setFacebookUserProperties(params);
									}

									//只发送setting的商品一次
									sendFacebookFirebaseTotalPurchase(purchase.getSku(), info.sku_priceIncents / 1000., info.sku_currencycode);
								}
							}
						}
						//订阅类只进行回调，不进行消耗

						//首次订阅事件
						if (purchase.getItemType().equalsIgnoreCase(StringObf.decrypt(""))) sendFirstSubsEvent(info.sku_currencycode, info.sku_priceIncents / 1000.);
					} else {
						//向服务端校验结果
						if (remoteOpenValiadteFromServer()) {
							prepareSendToTenjin(purchase, purchase.getItemType().equalsIgnoreCase(StringObf.decrypt("")) ? PURCHASETYPE_SUBSCRIPTION : PURCHASETYPE_INAPPPURCHASE, 0);
						} else {
							purchaseCallback(purchase.getSku(), true, StringObf.decrypt(""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
							if (AdPlugIn.getIsUseT() && AdPlugIn.getIsTIS()) {
								AdPlugIn.tenjinPurchaseEvent(purchase.getSku(), StringObf.decrypt(""), 1, 0.0, purchase.getOriginalJson(), purchase.getSignature());
							}

							String strEventName = StringObf.decrypt("");
							int separatorIndex = purchase.getSku().lastIndexOf(StringObf.decrypt(""));
							if (-1 != separatorIndex) {
								strEventName += purchase.getSku().substring(separatorIndex + 1);
							} else {
								strEventName += purchase.getSku();
							}

							if (AdvertiseClass.getInstance().isCanSendTenjinEvent()) {
								AdPlugIn.tenjinEvent(strEventName);
							}
							//回合制，设置玩家属性：用户充值次数
							int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
							if (AdPlugIn.getIsUseFiA()) {
								AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
								AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
							}
							if (AdPlugIn.getIsUseTG()) {
								AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
								JSONObject adinfo = new JSONObject();
								try {
									adinfo.put(StringObf.decrypt(""), nPurchaseCount);
									AdPlugIn.setTGARoiAdUserProperties(adinfo);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							if (AdPlugIn.getIsUseF()) {
								AdPlugIn.facebookLogEvent(strEventName);
								Bundle params = new Bundle();
								params.putInt(StringObf.decrypt(""), nPurchaseCount);
								AdPlugIn.setFacebookUserProperties(params);
							}

							//只发送setting的商品一次
							sendFacebookFirebaseTotalPurchase(purchase.getSku(), 0., StringObf.decrypt(""));
						}

						//首次订阅事件
						if (purchase.getItemType().equalsIgnoreCase(StringObf.decrypt(""))) sendFirstSubsEvent(StringObf.decrypt(""), 0.);
					}
				} else {
					//消耗商品
					try {
						// consume_finished_listener finishes the grant. If another operation is in
						// progress, the consume never starts and the purchase is reported as
						// failed, but the store still owns it until the next inventory query
						// consumes it.
						iaphelper.consumeAsync(purchase, consume_finished_listener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						lockInventorymap.lock();
						InventoryInfo info = inventorymap.get(purchase.getSku());
						lockInventorymap.unlock();
						if (info != null) {
							purchaseCallback(purchase.getSku(), false, info.sku_currencycode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
						} else {
							purchaseCallback(purchase.getSku(), false, StringObf.decrypt(""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), false);
						}
					}
				}
			} else {
				//消耗失败，恢复商品
				purchaseCallback(strCosume, false, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), false);
			}
		}
	};

	//query all info
	public class getAllProductsInfoRunnable implements Runnable{
		private String [] iapnames;
		private int iapcount;
		
		public getAllProductsInfoRunnable(String names[], int nsize){
			this.iapnames	=	names;
			this.iapcount	=	nsize;
		}
		
		@Override
		public void run() {
			ArrayList<String> productslist	=	new ArrayList<String>();
			for (int nIndex=0; nIndex < iapcount; ++nIndex){
				productslist.add(iapnames[nIndex]);
			}
			
			if (iaphelper != null) {
				try {
					iaphelper.queryInventoryAsync(true, productslist, null, got_inventory_listener);
				} catch (IabHelper.IabAsyncInProgressException e) {
				}
			}	
		}		
	}
	
	/**
	 * Ignored without any callback when billing is not connected or an operation is running.
	 * Otherwise inventorymap is cleared and rebuilt with empty entries for the requested SKUs
	 * before the query starts, so prices from an earlier query are discarded.
	 */
	public void getAllProductsInfo(String[] iapnames, int iapcount){
		if (iaphelper != null && iap_network_conn && !ifstartAsync){
			ifstartAsync		=	true;
			//lock
			lockInventorymap.lock();
			//reset to default
			inventorymap.clear();
			//information new
			for (int nIndex=0; nIndex < iapcount; ++nIndex) {
				InventoryInfo iteminfo = new InventoryInfo();
				iteminfo.sku_name = iapnames[nIndex];
				inventorymap.put(iteminfo.sku_name, iteminfo);
			}
			//unlock
			lockInventorymap.unlock();
			
			currentactivity.runOnUiThread(new getAllProductsInfoRunnable(iapnames, iapcount));		
		}
	}

	//query all info
	public class getAllProductsInfoNewRunnable implements Runnable{
		private String [] iapnames;
		private int iapcount;
		private String [] subnames;
		private int subscount;

		public getAllProductsInfoNewRunnable(String names[], int nsize, String subsnames[], int subsnsize){
			this.iapnames	=	names;
			this.iapcount	=	nsize;
			this.subnames = subsnames;
			this.subscount = subsnsize;
		}

		@Override
		public void run() {
			ArrayList<String> iapproductslist	=	new ArrayList<String>();
			for (int nIndex=0; nIndex < iapcount; ++nIndex){
				iapproductslist.add(iapnames[nIndex]);
			}
			ArrayList<String> subproductslist	=	new ArrayList<String>();
			for (int nIndex=0; nIndex < subscount; ++nIndex){
				subproductslist.add(subnames[nIndex]);
			}

			if (iaphelper != null) {
				try {
					iaphelper.queryInventoryAsync(true, iapproductslist, subproductslist, got_inventory_listener);
				} catch (IabHelper.IabAsyncInProgressException e) {
				}
			}
		}
	}

	/**
	 * In-app and subscription names share inventorymap, so a name in both arrays keeps a single
	 * entry.
	 */
	public void getAllProductsInfoNew(String[] iapnames, int iapcount, String[] subnames, int subscount){
		if (iaphelper != null && iap_network_conn && !ifstartAsync){
			ifstartAsync		=	true;
			//lock
			lockInventorymap.lock();
			//reset to default
			inventorymap.clear();
			//information new
			for (int nIndex=0; nIndex < iapcount; ++nIndex) {
				InventoryInfo iteminfo = new InventoryInfo();
				iteminfo.sku_name = iapnames[nIndex];
				inventorymap.put(iteminfo.sku_name, iteminfo);
			}
			for (int nIndex=0; nIndex < subscount; ++nIndex) {
				InventoryInfo iteminfo = new InventoryInfo();
				iteminfo.sku_name = subnames[nIndex];
				inventorymap.put(iteminfo.sku_name, iteminfo);
			}
			//unlock
			lockInventorymap.unlock();

			currentactivity.runOnUiThread(new getAllProductsInfoNewRunnable(iapnames, iapcount,subnames,subscount));
		}
	}
	
	//buy one product
	public void purchase(String strCosume,int time_type){
		// When billing is not ready or busy, failure is reported right away with recovery false,
		// so the game always gets an answer.
		if (iaphelper == null || !iap_network_conn || ifstartAsync){
			//消耗失败
			purchaseCallback(strCosume, false, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), false);
			return;
		}
		
		if (time_type == 0 || 2 == time_type) {
			nocosumemap.put(strCosume, strCosume);
		}		
		// Remembered so that listeners without a Purchase object can still name the product in
		// their failure callbacks.
		this.strCosume	=	strCosume;
		//exec
		ifstartAsync		=	true;
		try {
			if (2 == time_type){
				iaphelper.launchSubscriptionPurchaseFlow(currentactivity, strCosume, RC_REQUEST, purchase_finished_listener, payload);
			}
			else iaphelper.launchPurchaseFlow(currentactivity, strCosume, RC_REQUEST, purchase_finished_listener, payload);
		} catch (IabHelper.IabAsyncInProgressException e) {
			//消耗失败
			purchaseCallback(strCosume, false, StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), StringObf.decrypt(""), false);
			return;		
		}
	}

	/**
	 * Must be called from the host activity's onActivityResult; without it
	 * purchase_finished_listener never runs and ifstartAsync stays true.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data){
		if (iaphelper != null){
			iaphelper.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Builds a fresh Purchase from the original JSON and signature, keyed by SKU; if the JSON does
	 * not parse, the entry is skipped and only the stack trace is logged.
	 */
	private void addPurchase2Map(Purchase p) {
		try {
			Purchase purchase = new Purchase(p.getItemType(),p.getOriginalJson(),p.getSignature());
			item2purchasemap.put(p.getSku(),purchase);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a purchase result to the engine named by AdPlugIn.call_type. Unity gets two listener
	 * calls, one with and one without the order ID, and the JS bridge gets a text of product ID,
	 * success as 1 or 0 and recovery as 1 or 0, each joined by a separator. If no receiver is set,
	 * the result is only logged.
	 */
	private void purchaseCallback(String strProductID, Boolean bPurchaseSucc, String strCurrencyCode, String strDetailInfo, String strOriginalSignature, String strOrderId, Boolean isRecover){
		Log.d(LOG_TAG, StringObf.decrypt("") + strProductID + StringObf.decrypt("")+ bPurchaseSucc +	StringObf.decrypt("")+strCurrencyCode+	StringObf.decrypt("")+strOrderId+	StringObf.decrypt("")+isRecover);
		
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX){
			AdPlugIn.nativePurchaseID(strProductID, bPurchaseSucc,isRecover);
		}
		else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY){
			if (AdPlugIn.callbackinterfaceforunity != null){
				AdPlugIn.callbackinterfaceforunity.onPurchaseIDListener(strProductID, bPurchaseSucc, strCurrencyCode, strDetailInfo, strOriginalSignature, isRecover);
				AdPlugIn.callbackinterfaceforunity.onPurchaseOrderIDListener(strProductID,bPurchaseSucc,strCurrencyCode,strDetailInfo,strOriginalSignature,strOrderId,isRecover);
			}
			else{
				Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
			}
		}
		else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS){
			if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null){
				//get name
				String strFuncName = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
				if (strFuncName != null){
					// For example, a successful restored purchase of sku gives sku, a separator,
					// 1, a separator and 1.
					String strplaintext = strProductID + StringObf.decrypt("");
					strplaintext += bPurchaseSucc?1:0;
					strplaintext += StringObf.decrypt("");
					strplaintext += isRecover?1:0;
					
					AdPlugIn.callbackinterfaceforjs.onPurchase(strFuncName, strplaintext);	
				}
				else {
					Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
				}			
			}
			else {
				Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
			}			
		}
		else{
			Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
		}
	}
	
	/**
	 * Sends a price result with the same engine dispatch as purchaseCallback; the JS text holds
	 * product ID, currency, price text and success as 1 or 0, each joined by a separator.
	 */
	private void getProductPriceCallback(String strProductID, String strCurrencyCode, String strDetailInfo, boolean bSuccess){
		if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYCOCOS2DX){
			AdPlugIn.nativeGetProductPrice(strProductID, strCurrencyCode, strDetailInfo, bSuccess);
		}
		else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYUNITY){
			if (AdPlugIn.callbackinterfaceforunity != null){
				AdPlugIn.callbackinterfaceforunity.onGetProductPriceListener(strProductID, strCurrencyCode, strDetailInfo, bSuccess);
			}
			else{
				Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
			}
		}
		else if (AdPlugIn.call_type == CallType.CALLTYPE_CALLBYJS){
			if (AdPlugIn.callbackinterfaceforjs != null && AdPlugIn.jssubscribemap != null){
				//get name
				String strFuncName = AdPlugIn.jssubscribemap.get(StringObf.decrypt(""));
				if (strFuncName != null){
					String strplaintext = strProductID + StringObf.decrypt("");
					strplaintext += strCurrencyCode + StringObf.decrypt("") + strDetailInfo + StringObf.decrypt("");
					strplaintext += bSuccess?1:0;
					
					AdPlugIn.callbackinterfaceforjs.onGetPrice(strFuncName, strplaintext);	
				}
				else{
					Log.w(StringObf.decrypt(""), StringObf.decrypt(""));
				}
			}
			else {
				Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
			}
		}
		else{
			Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
		}
	}

	//thread to send purchase info to Tenjin
	private void initPurchaseThread(){
		//read all
		Map<String, ?> purchaseinfomap = currentactivity.getSharedPreferences(PURCHASE_FILENAME,Context.MODE_PRIVATE).getAll();

		lockPurchase.lock();
		// The try surrounds the whole loop, so a value that does not parse as JSON stops loading
		// the entries after it.
		try {
			for (Map.Entry<String,?> entry : purchaseinfomap.entrySet()) {
				JSONObject purchaseinfoJson = new JSONObject((String) entry.getValue());
				dicPurchaseAutoCheck.put(entry.getKey(), purchaseinfoJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		lockPurchase.unlock();

		Thread autocheckpurchase = new Thread(){
			public void run(){
				super.run();
				while(true){
					//需要移除的key
					List<String> successkeyarray = new ArrayList<String>();
					//校验成功的订单信息
					List<JSONObject> successpurchaseinfoarray = new ArrayList<JSONObject>();
					//是否需要保存
					Boolean bSaveChange = false;

					// The state transitions are decided while lockPurchase is held, but the
					// callbacks below run only after the lock is released and the new state has
					// been saved.
					lockPurchase.lock();
					//添加校验值到Tenjin服务器并进行data更改
					for (Map.Entry<String,JSONObject> entry : dicPurchaseAutoCheck.entrySet()) {
						JSONObject jsoninfo = entry.getValue();

						try {
							int checkstate = jsoninfo.getInt(StringObf.decrypt(""));
							// Need-validate is checked first, so a state of 17 is sent again
							// rather than removed. For example, state 0 skips the first two
							// branches, is queued for a callback, becomes 16, and is then removed
							// by the check below.
							if (PURCHASESTATE_NEEDVALIDATE == (checkstate & PURCHASESTATE_NEEDVALIDATE)){
								//send purchase info to Tenjin
								sendToTenjin(jsoninfo.getString(StringObf.decrypt("")), jsoninfo.getString(StringObf.decrypt("")), jsoninfo.getInt(StringObf.decrypt("")), 0);
							}
							else if (PURCHASESTATE_OK == (checkstate & PURCHASESTATE_OK)){
								successkeyarray.add(entry.getKey());
							}
							//判断接收奖励状态
							else if ((checkstate & PURCHASESTATE_RECEIVEDPRIZE) == 0){
								int purchasetype = jsoninfo.getInt(StringObf.decrypt(""));
								boolean isRecover = jsoninfo.getInt(StringObf.decrypt("")) == 0 ? false:true;
								JSONObject purchasejsoninfoitem = new JSONObject(jsoninfo.getString(StringObf.decrypt("")));
								String strProductID = purchasejsoninfoitem.getString(StringObf.decrypt(""));
								JSONObject funcsuccobj = new JSONObject();
								funcsuccobj.put(StringObf.decrypt(""),strProductID);
								funcsuccobj.put(StringObf.decrypt(""), isRecover);
								funcsuccobj.put(StringObf.decrypt(""), jsoninfo.getString(StringObf.decrypt("")));
								funcsuccobj.put(StringObf.decrypt(""), jsoninfo.getString(StringObf.decrypt("")));
								funcsuccobj.put(StringObf.decrypt(""), entry.getKey());

								successpurchaseinfoarray.add(funcsuccobj);

								//置上接收奖励标志
								checkstate |= PURCHASESTATE_RECEIVEDPRIZE;
								jsoninfo.put(StringObf.decrypt(""), checkstate);
								dicPurchaseAutoCheck.put(entry.getKey(), jsoninfo);
								bSaveChange = true;
							}

							//removal
							if (PURCHASESTATE_RECEIVEDPRIZE == checkstate){
								successkeyarray.add(entry.getKey());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					//驱除
					if (!successkeyarray.isEmpty()){
						int ntotal = successkeyarray.size();
						for (int nIndex = 0; nIndex < ntotal; ++nIndex){
							dicPurchaseAutoCheck.remove(successkeyarray.get(nIndex));
						}
					}

					lockPurchase.unlock();

					//添加奖励
					if ((!successkeyarray.isEmpty() || bSaveChange) && savePurchaseValidateInfo()){
						int ntotal = successpurchaseinfoarray.size();
						for (int nIndex = 0; nIndex < ntotal; ++nIndex){
							JSONObject jsoninfo = successpurchaseinfoarray.get(nIndex);
							try{
								String strProductID = jsoninfo.getString(StringObf.decrypt(""));

								lockInventorymap.lock();
								InventoryInfo info = inventorymap.get(strProductID);
								lockInventorymap.unlock();
								String currencycode = StringObf.decrypt("");
								double currencyusd = 0.0;
								if (info != null){
									currencycode = info.sku_currencycode;
									// The reported price is the raw price field divided by 1000,
									// so 4990 gives 4.99. A product missing from inventorymap
									// reports the constant currency and 0.0.
									currencyusd = Double.valueOf(info.sku_priceIncents)/1000.;
								}
								purchaseCallback(strProductID, true, currencycode, jsoninfo.getString(StringObf.decrypt("")), jsoninfo.getString(StringObf.decrypt("")), jsoninfo.getString(StringObf.decrypt("")), jsoninfo.getBoolean(StringObf.decrypt("")));
								sendPurchaseEvent(jsoninfo.getString(StringObf.decrypt("")), strProductID, currencyusd, currencycode);
							}
							catch (JSONException e){
								e.printStackTrace();
							}
						}
					}

					try {
						// The flag is read and written only by this thread, and only the first
						// wait is the short one.
						if (isFirstPurchaseThread){
							isFirstPurchaseThread = false;
							Thread.sleep(THREAD_PURCHASECHECK_INTERVAL_FIRST);
						}
						else{
							Thread.sleep(THREAD_PURCHASECHECK_INTERVAL);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		autocheckpurchase.start();
	}

	/**
	 * Posts the purchase and a block of device, app and price information to the validation server
	 * at strArray[urlIndex]. A failed request or a non-200 status retries with the next URL until
	 * the list ends. A reply of 0 or 2 grants the order, any other reply rejects and removes it,
	 * and a reply without the two expected keys leaves it cached.
	 */
	private void sendToTenjin(final String purchaseinfo,final String strPurchasresponse,final int nType, final int urlIndex){
		JSONObject appinfoobj = new JSONObject();
		AdvertisingIdClient.Info advertisInfo = AdPlugIn.getAdvertisInfo();

		// Without advertising info or an activity, no request is made and the order stays cached
		// for the check thread to retry.
		if (advertisInfo != null && currentactivity != null) {
			try {
				appinfoobj.put(StringObf.decrypt(""), advertisInfo.getId());
				appinfoobj.put(StringObf.decrypt(""), currentactivity.getApplicationContext().getPackageName());

				String notrack = StringObf.decrypt("");
				if (advertisInfo.isLimitAdTrackingEnabled()) notrack = StringObf.decrypt("");
				appinfoobj.put(StringObf.decrypt(""), notrack);
				appinfoobj.put(StringObf.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));

				//App Version:version name+version code
				String appversion = currentactivity.getApplicationContext().getPackageManager().getPackageInfo(currentactivity.getApplicationContext().getPackageName(), 0).versionName+StringObf.decrypt("") + currentactivity.getApplicationContext().getPackageManager().getPackageInfo(currentactivity.getApplicationContext().getPackageName(), 0).versionCode;
				appinfoobj.put(StringObf.decrypt(""), appversion);

				String countrycode = currentactivity.getResources().getConfiguration().locale.getCountry();
				appinfoobj.put(StringObf.decrypt(""), countrycode);

				appinfoobj.put(StringObf.decrypt(""), String.valueOf(Build.VERSION.RELEASE));

				appinfoobj.put(StringObf.decrypt(""), String.valueOf(Build.ID));

				String localstr = Locale.getDefault().toString();
				appinfoobj.put(StringObf.decrypt(""), localstr);

				appinfoobj.put(StringObf.decrypt(""), Build.MODEL);
				//tga mark
				if(AdPlugIn.getIsUseTG()){
					if(!AdPlugIn.getTGARoiAppID().isEmpty())
						appinfoobj.put(StringObf.decrypt(""),AdPlugIn.getTGARoiAppID());
					else
						appinfoobj.put(StringObf.decrypt(""),AdPlugIn.getTGAMainAppID());

					appinfoobj.put(StringObf.decrypt(""), AdPlugIn.getTGAMainAppID());
					String tenjin_distinct_id = ThinkingAnalyticsSDK.sharedInstance(currentactivity, AdPlugIn.getTGAMainAppID()).getDistinctId();
					if(!AdPlugIn.getTGARoiAppID().isEmpty())
						tenjin_distinct_id = ThinkingAnalyticsSDK.sharedInstance(currentactivity, AdPlugIn.getTGARoiAppID()).getDistinctId();
					if(tenjin_distinct_id == null)
						tenjin_distinct_id = StringObf.decrypt("");
					appinfoobj.put(StringObf.decrypt(""), tenjin_distinct_id);
				}
				//inventory info
				JSONArray inventoryinfoarray	=	new JSONArray();

				lockInventorymap.lock();
				// Every product from the last query is included, with the raw price field divided
				// by 1000 and its currency, whether or not it has been priced yet.
				for (Map.Entry<String, InventoryInfo> entry : inventorymap.entrySet()) {
					String skuname = entry.getKey();
					InventoryInfo info = entry.getValue();
					JSONObject inventoryinfoobj	=	new JSONObject();
					inventoryinfoobj.put(StringObf.decrypt(""), skuname);
					inventoryinfoobj.put(StringObf.decrypt(""), String.valueOf(Double.valueOf(info.sku_priceIncents)/1000.));
					inventoryinfoobj.put(StringObf.decrypt(""), info.sku_currencycode);
					inventoryinfoarray.put(inventoryinfoobj);
				}

				lockInventorymap.unlock();
				appinfoobj.put(StringObf.decrypt(""), inventoryinfoarray);
				//original signature from google
				appinfoobj.put(StringObf.decrypt(""), strPurchasresponse);
				
				//发送到服务器
				OkHttpClient okHttpClient = new OkHttpClient();

				String[] strArray =
				{
					StringObf.decrypt(""),
					StringObf.decrypt("")
				};
				
				String strplservice = strArray[0];
				// An out-of-range index falls back to the first URL; the debug flag then overrides
				// the chosen server entirely.
				if (urlIndex < strArray.length) strplservice = strArray[urlIndex];
				
				//check if use debug server
				if(AdPlugIn.getIsDebugPurchaseWithServer())
					strplservice = StringObf.decrypt("");

				String strMethod = "";
				if(nType == 1)
					strMethod = StringObf.decrypt("");
				else
					strMethod = StringObf.decrypt("");

				FormBody body = new FormBody.Builder()
				.add(StringObf.decrypt(""), appinfoobj.toString())
				.add(StringObf.decrypt(""), purchaseinfo)
				.build();
				Request request = new Request.Builder()
						.post(body)
						.url(strplservice+strMethod)
						.build();

				FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						Log.e(StringObf.decrypt(""), StringObf.decrypt("")+e.toString());

						// Retries go only forward through the URL list, and when it is exhausted
						// the order stays cached for the check thread.
						if (urlIndex + 1 < strArray.length){
							//连接下一个
							sendToTenjin(purchaseinfo, strPurchasresponse, nType, (urlIndex + 1));
						}
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {
						if (200 != response.code()) {
							Log.w(StringObf.decrypt(""), StringObf.decrypt("") + response.code());
							//连接下一个
							if (urlIndex + 1 < strArray.length){
								sendToTenjin(purchaseinfo,strPurchasresponse,nType,(urlIndex+1));
							}

							return;
						}

						//读取
						String result = response.body().string();

						try {
							JSONObject jsonobj = new JSONObject(result);

							if (lockPurchase == null || !jsonobj.has(StringObf.decrypt(""))||!jsonobj.has(StringObf.decrypt(""))){
								Log.e(StringObf.decrypt(""), StringObf.decrypt(""));
								return ;
							}
							
							int responsecode = jsonobj.optInt(StringObf.decrypt(""));
							String responseid = jsonobj.optString(StringObf.decrypt(""));
							
							// The server echoes the cached key as responseid. A key no longer in
							// the map, for example one the check thread already removed, ends
							// handling without a callback.
							if (0 == responsecode || 2 == responsecode){
								//第一步，标志为OK
								lockPurchase.lock();
								if (!dicPurchaseAutoCheck.containsKey(responseid)){
									Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
									lockPurchase.unlock();
									return;
								}

								JSONObject jsoninfo = dicPurchaseAutoCheck.get(responseid);
								if (!jsoninfo.has(StringObf.decrypt(""))){
									Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
									lockPurchase.unlock();
									return;
								}

								int checkstate = jsoninfo.getInt(StringObf.decrypt(""));
								//清除待校验标志
								checkstate = checkstate & (~PURCHASESTATE_NEEDVALIDATE);
								jsoninfo.put(StringObf.decrypt(""), checkstate);
								dicPurchaseAutoCheck.put(responseid, jsoninfo);

								int purchasetype = jsoninfo.getInt(StringObf.decrypt(""));
								boolean isRecover = false;
								if (jsoninfo.getInt(StringObf.decrypt("")) != 0)
									isRecover = true;

								//判断是否已经回调
								String strProductID;
								if (0 == (checkstate & PURCHASESTATE_RECEIVEDPRIZE)){
									JSONObject purchasejsoninfoitem = new JSONObject(jsoninfo.getString(StringObf.decrypt("")));
									strProductID = purchasejsoninfoitem.getString(StringObf.decrypt(""));

									checkstate |= PURCHASESTATE_RECEIVEDPRIZE;
									jsoninfo.put(StringObf.decrypt(""), checkstate);
									dicPurchaseAutoCheck.put(responseid, jsoninfo);
								}
								else {
									Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
									strProductID = "";
								}

								//如果已接收奖励，移除缓存
								if (PURCHASESTATE_RECEIVEDPRIZE == checkstate){
									dicPurchaseAutoCheck.remove(responseid);
								}
								lockPurchase.unlock();

								//保存剔除的结果
								if (!savePurchaseValidateInfo()){
									Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
									return;
								}

								if (strProductID == null || strProductID.isEmpty()){
									return;
								}

								//求金额
								double currencyusd = 0.;
								String currencycode = StringObf.decrypt("");
								lockInventorymap.lock();
								InventoryInfo info = inventorymap.get(strProductID);
								lockInventorymap.unlock();
								if (info != null){
									currencycode = info.sku_currencycode;
									currencyusd = Double.valueOf(info.sku_priceIncents)/1000.;
								}
								purchaseCallback(strProductID,true,currencycode,jsoninfo.getString(StringObf.decrypt("")),jsoninfo.getString(StringObf.decrypt("")),responseid,isRecover);
								
								//发送事件
								sendPurchaseEvent(responseid, strProductID, currencyusd, currencycode);
								return;
							}
							else{
								lockPurchase.lock();
								if (!dicPurchaseAutoCheck.containsKey(responseid)){
									Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
									lockPurchase.unlock();
									return;
								}
								
								JSONObject jsoninfo = dicPurchaseAutoCheck.get(responseid);
								int purchasetype = jsoninfo.getInt(StringObf.decrypt(""));
								boolean isRecover = false;
								if (jsoninfo.getInt(StringObf.decrypt("")) != 0)
									isRecover = true;
								JSONObject purchasejsoninfoitem = new JSONObject(jsoninfo.getString(StringObf.decrypt("")));
								String strProductID = purchasejsoninfoitem.getString(StringObf.decrypt(""));
								
								dicPurchaseAutoCheck.remove(responseid);
								lockPurchase.unlock();
							
								if (savePurchaseValidateInfo()){
									if (strProductID != null && !strProductID.isEmpty()){
										String currencycode = StringObf.decrypt("");
										lockInventorymap.lock();
										InventoryInfo info = inventorymap.get(strProductID);
										lockInventorymap.unlock();
										if (info != null){
											currencycode = info.sku_currencycode;
										}
										purchaseCallback(strProductID,false,currencycode,jsoninfo.getString(StringObf.decrypt("")),jsoninfo.getString(StringObf.decrypt("")),responseid,isRecover);
									}
								}
								else{
									Log.d(StringObf.decrypt(""), StringObf.decrypt(""));
								}
								
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							//only release the lock if this thread still holds it
							if (((ReentrantLock) lockPurchase).isHeldByCurrentThread()) {
								lockPurchase.unlock();
							}
						}
					}
				});
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}					
		}
		else{
			Log.d(LOG_TAG, StringObf.decrypt(""));
		}
	}


	//缓存订单并向服务端校验
	private void prepareSendToTenjin(final Purchase purchase, final int nType, final int nState){
		if (purchase != null && lockPurchase != null){
			JSONObject purchasejsoninfo = new JSONObject();
			try {
				purchasejsoninfo.put(StringObf.decrypt(""), 1);
				purchasejsoninfo.put(StringObf.decrypt(""), purchase.getOriginalJson());
				purchasejsoninfo.put(StringObf.decrypt(""), purchase.getSignature());
				purchasejsoninfo.put(StringObf.decrypt(""), nState);
				purchasejsoninfo.put(StringObf.decrypt(""), nType);
				
				lockPurchase.lock();
				//purchase id
				{
					String orderid = purchase.getOrderId();
					// Purchases without an order ID fall back to their purchase time as the key,
					// so two such purchases with the same time share one entry.
					if (orderid.isEmpty())	orderid = String.valueOf(purchase.getPurchaseTime());
					if (dicPurchaseAutoCheck.containsKey(orderid)){
						lockPurchase.unlock();
						return;
					}

					dicPurchaseAutoCheck.put(orderid, purchasejsoninfo);
				}
				lockPurchase.unlock();
				
				//设置
				savePurchaseValidateInfo();
				sendToTenjin(purchase.getOriginalJson(), purchase.getSignature(), nType,0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else{
			Log.e(LOG_TAG, StringObf.decrypt(""));
		}
	}

	//保存
	private boolean savePurchaseValidateInfo(){
		boolean bResult	=	false;
		if (lockPurchase == null) return false;
		
		SharedPreferences sharedpreferences = currentactivity.getSharedPreferences(PURCHASE_FILENAME, Context.MODE_PRIVATE);
		
		//clear
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.clear();
		
		//insert
		lockPurchase.lock();
		for (Map.Entry<String, JSONObject> entry : dicPurchaseAutoCheck.entrySet()) {
			JSONObject purchaseinfojson = entry.getValue();
			editor.putString(entry.getKey(),purchaseinfojson.toString());
		}
		lockPurchase.unlock();
		
		bResult	=	editor.commit();
		
		return	bResult;
	}
	
	/**
	 * Sends the purchase events at most once per order ID, tracked in the IAP_SENDPURCHASE_ORDERID
	 * preferences file; an empty or null order ID or product ID sends nothing.
	 */
	private void sendPurchaseEvent(String strorderID, String strproductid, double price, String currency_code){
		if (strorderID == null || strproductid == null || strorderID.length() == 0 || strproductid.length() == 0){
			return;
		}
		
		SharedPreferences purchasesp = currentactivity.getSharedPreferences(IAP_SENDPURCHASE_ORDERID, Context.MODE_PRIVATE);
		// The order is marked before the events are sent, so a crash during sending does not
		// repeat them.
		if (purchasesp.getInt(strorderID, 0) == 0){
			SharedPreferences.Editor editor = purchasesp.edit();
			editor.putInt(strorderID, 1); //0:not send,1:send
			editor.apply();
			//find purchase type
			String strEventName = StringObf.decrypt("");
			int separatorIndex = strproductid.lastIndexOf(StringObf.decrypt(""));
			if (-1 != separatorIndex){
				strEventName += strproductid.substring(separatorIndex+1);
			}
			else {
				strEventName += strproductid;
			}

			if (AdPlugIn.getIsUseT() && AdvertiseClass.getInstance().isCanSendTenjinEvent()) AdPlugIn.tenjinEvent(strEventName);
			//回合制，设置玩家属性：用户充值次数
			int nPurchaseCount = AdvertiseClass.getInstance().addPurchaseCount();
			if (AdPlugIn.getIsUseFiA()){
				AdPlugIn.firebaseEvent(StringObf.decrypt("") + strEventName);
				AdPlugIn.firebaseSetUserProperty(StringObf.decrypt(""), String.valueOf(nPurchaseCount));
			}
			if (AdPlugIn.getIsUseTG()) {
				AdPlugIn.TGAAdEvent(StringObf.decrypt("") + strEventName);
				JSONObject adinfo = new JSONObject();
				try {
					adinfo.put(StringObf.decrypt(""), nPurchaseCount);
					AdPlugIn.setTGARoiAdUserProperties(adinfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (AdPlugIn.getIsUseF()) {
				AdPlugIn.facebookLogEvent(strEventName);
				Bundle params = new Bundle();
				params.putInt(StringObf.decrypt(""), nPurchaseCount);
				AdPlugIn.setFacebookUserProperties(params);
			}
			
			//Facebook/Firebase事件
			sendFacebookFirebaseTotalPurchase(strproductid,price,currency_code);
		}
	}

	//判断是否需要远程校验IAP订单
	private boolean remoteOpenValiadteFromServer(){
		// Remote validation is on when the named remote-config value is above 0 or the
		// debug-server flag is set; a value of 0 or less turns it off.
		return AdPlugIn.getFrieBaseCfgLong(StringObf.decrypt("")) > 0 || AdPlugIn.getIsDebugPurchaseWithServer();
	}

	/**
	* 发送首次订阅事件
	*/
	private void sendFirstSubsEvent(String currencycode,double price){
		SharedPreferences purchasesp = currentactivity.getSharedPreferences(GOOGLE_IAP_SUBSCRIPTIONS_ORDERID, Context.MODE_PRIVATE);
		if (purchasesp.getInt(StringObf.decrypt(""), 0) <= 0){
			SharedPreferences.Editor editor = purchasesp.edit();
			editor.putInt(StringObf.decrypt(""), 1); //0:not send,1:send
			editor.apply();

			if(AdPlugIn.getIsUseF()){
				Bundle params = new Bundle();
				params.putString(StringObf.decrypt(""), StringObf.decrypt(""));
				// A currency equal to the constant placeholder is replaced by a fixed default
				// currency in the event parameters.
				if (!currencycode.equalsIgnoreCase(StringObf.decrypt(""))) {
					params.putString(StringObf.decrypt(""), currencycode);
				} else {
					params.putString(StringObf.decrypt(""), StringObf.decrypt(""));
				}
				params.putDouble(StringObf.decrypt(""), price);
				AdPlugIn.FacebookEventWithBundle(StringObf.decrypt(""), params);
			}

			if(AdPlugIn.getIsUseFiA()) AdPlugIn.firebaseEvent(StringObf.decrypt(""));
		}
	}

	/**
	 * 统计Facebook/Firebase 的不可消耗品和订阅商品的数量
	 */
	private void sendFacebookFirebaseTotalPurchase(String strproductid, double price, String currency_code){
		if (nocosumemap.containsKey(strproductid) || strproductid.toLowerCase().endsWith(StringObf.decrypt(""))
				|| strproductid.toLowerCase().endsWith(StringObf.decrypt(""))|| strproductid.toLowerCase().endsWith(StringObf.decrypt(""))
				|| strproductid.toLowerCase().endsWith(StringObf.decrypt(""))){ //这些商品只统计一次
			SharedPreferences purchasesp = currentactivity.getSharedPreferences(IAP_FBFIREBASE_TOTAL_PURCHASE, Context.MODE_PRIVATE);
			if (purchasesp.getInt(strproductid, 0) > 0){
				return;
			}

			SharedPreferences.Editor editor = purchasesp.edit();
			editor.putInt(strproductid, 1); //0:not send,1:send
			editor.apply();
		}

		if (AdPlugIn.getIsUseT() &&AdvertiseClass.getInstance().isCanSendTenjinEvent()) AdPlugIn.tenjinEvent(StringObf.decrypt(""));
		if (AdPlugIn.getIsUseTG()) AdPlugIn.TGAAdEvent(StringObf.decrypt(""));
		// The purchase value goes only to the Facebook purchase log; the other three SDKs receive
		// a bare event without the price.
		if (AdPlugIn.getIsUseF()) AdPlugIn.FacebookLogPurchase(price,currency_code);
		if (AdPlugIn.getIsUseFiA()) AdPlugIn.firebaseEvent(StringObf.decrypt(""));
	}
}
