/*
 * Checks a server for the latest app version and compares it with the installed versionCode. It
 * then runs either a forced update or an optional one, downloads the APK through an OkHttp file
 * callback and offers to install it. The flow is checkUpdate, then fetchUpdate, then
 * setUpdateType, which goes either to showCustomizeNotification(true) or to ordinaryUpdate, and
 * finally to downloadAPK. Download callbacks and worker threads post message codes to prohandler,
 * which updates dialogs and starts installation. Shared state is the fetched updateEntity, the
 * three version codes, the dialog fields (null means "may be built again") and one
 * SharedPreferences flag that keeps automatic prompts on or off.
 */
package com.valrotor.luqu.widget.update;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.SharedPreferencesUtils;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.OkHttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.callback.FileCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.view.CustomTypeDialog;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * One instance serves one check for one Activity; the caller's Handler only ever receives
 * FINISH_HOME from it.
 */
public class UpdateManager {

     private Activity mContext;
     private LinearLayout layout;
     /**
      * True when the user started the check by hand: the "already latest" toast is shown, the
      * silent Wi‑Fi download is skipped, and prompts appear even after the preference flag was
      * switched off.
      */
     private Boolean isClick;
     /**
      * Static cache overwritten by getNetWorkType on each call; its start value 5 matches none of
      * the NETWORKTYPE constants.
      */
     public static int mNetWorkType = 5;
     private Application application;

     /**
      * Codes returned by getNetWorkType; only NETWORKTYPE_WIFI is compared anywhere in this class.
      */
     public static final int NETWORKTYPE_INVALID = 0;
     public static final int NETWORKTYPE_WAP = 1;
     public static final int NETWORKTYPE_2G = 2;
     public static final int NETWORKTYPE_3G = 3;
     public static final int NETWORKTYPE_WIFI = 4;
     private Handler mhandle;
     /**
      * Set true on every progress callback and reset to false on success or error; nothing in this
      * class reads it.
      */
     public static boolean isDown = false;
     /**
      * The three codes stay 0 when the server fields are empty or the package lookup fails, so an
      * empty force code never triggers a forced update.
      */
     private int versioncode;
     private int forceversioncode;
     private int installedversioncode;
     private UpdateEntity updateEntity;
     /**
      * Whether this is null decides the progress message code in downloadProgress: null means a
      * silent download and no visible progress.
      */
     private CustomDialogProGress dialogProGress;
     private UpdateDialog updateDialog;
     /**
      * Message code sent to the caller's handler when the user refuses a forced update.
      */
     public static int FINISH_HOME = 123;

     CustomTypeDialog customTypeDialog;
     NotificationManager mnotiManager;
     Notification noti;
     RemoteViews remoteView;
     /**
      * These dialog fields are null when no dialog of that kind exists; each builder checks for
      * null, so a second call does not stack a duplicate dialog.
      */
     UpdateDialog customDialogMobilIntent = null;
     UpdateDialog foceupdatecustomDialog = null;
     /**
      * Preference file and key for the prompt flag. Only FIRST_VALUE allows automatic prompts. Any
      * other stored value, such as NO_FIRST_VALUE written on cancel, suppresses them unless
      * isClick is true.
      */
     public final static String FIRST_INTO_FILENAME = "update_first_filename";
     public final static String FIRST_INTO_KEYNAME = "update_first_key";
     public final static String FIRST_VALUE = "first";
     public final static String NO_FIRST_VALUE = "nofirst";
     /**
      * Download progress as an integer percent, 0 to 100.
      */
     private int mProgress;

    /**
     * Codes for messages handled by prohandler.
     */
    private final int SHOW_CHOOSEUPDATE = 5;
    private final int DOWN_FINISH = 4;
    private final int DOWN_FAILED = 3;
    private final int DOWNING_PROGRESS = 2;
    private final int DOWNING_NOPROGRESS = 1;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object.
     * Construction must therefore happen on the UI thread, because every case touches dialogs.
     */
    Handler prohandler = new Handler() {
          @Override
          public void handleMessage(Message msg) {
               switch (msg.what) {
                    case DOWNING_NOPROGRESS:
                         // obj holds the Integer percent from downloadProgress; it is turned into
                         // a string and parsed back.
                         int num = Integer.parseInt(msg.obj + "");
                         // Silent-download path with no progress dialog: at 100% on Wi‑Fi the
                         // install prompt appears; other values, or a network other than Wi‑Fi,
                         // are ignored.
                         if (getNetWorkType(mContext) == NETWORKTYPE_WIFI) {
                              if (num >= 100) {
                                   if (dialogProGress != null) {
                                        dialogProGress.dismiss();
                                   }
                                   DialogInstall();
                              }
                         }
                         break;
                    case DOWNING_PROGRESS:
                         int pro = Integer.parseInt(msg.obj + "");
                         // This code is sent only when the download is forced or dialogProGress is
                         // already set, and the forced dialogs always create dialogProGress before
                         // downloading.
                         dialogProGress.setProgress(pro);
                         dialogProGress.setText("已下载" + pro + "%");
                         // Once 100% arrives, the APK installs directly with no confirmation
                         // dialog, unlike the silent path.
                         if (pro == 100) {
                              dialogProGress.dismiss();
                              installAPK();
                         }
                         // Clearing the forced dialog reference lets focewifiUpdatedialog build a
                         // fresh dialog on a later check.
                         foceupdatecustomDialog = null;
                         break;
                    case DOWN_FAILED:
                         ToastUitl.showShort("下载失败，请稍后重试！");
                         if (dialogProGress != null) {
                              dialogProGress.dismiss();
                         }
                         break;
                    // Sent when the APK already on disk matches the server check code, so no
                    // download is needed.
                    case DOWN_FINISH:
                         LogUtils.e("直接安装");
                         DialogInstall();
                         break;
                    case SHOW_CHOOSEUPDATE:
                         showChooseUpdate();
                         break;
                    default:
                         break;
               }
               super.handleMessage(msg);
          }
     };

     /**
      * Only stores its arguments; nothing starts until checkUpdate is called.
      */
     public UpdateManager(Activity context, Application application, LinearLayout linearLayout, boolean isClick, Handler handler) {
          this.mContext = context;
          this.layout = linearLayout;
          this.isClick = isClick;
          mhandle = handler;
          this.application = application;
     }

     /**
      * 初始化请求
      */
     public void checkUpdate() {
          fetchUpdate();
     }


     /**
      * Posts an empty parameter map to the version endpoint. On success it stores the result in
      * updateEntity before deciding the update type; on failure nothing is shown.
      */
     private void fetchUpdate() {
          Map<String, String> map = new HashMap<>();
          HttpEntity entity = new HttpEntity();
          entity.setTag("Enroll/Common/GetLatestAppVersion");
          entity.setMap(map);
          HttpUtils.post(entity).execute(new DialogCallback<UpdateEntity>(mContext, false) {
               @Override
               public void onSuccess(UpdateEntity result, Call call, Response response) {
                    updateEntity = result;
                    setUpdateType(updateEntity);
               }

               @Override
               public void onFailure(TentativeJson json) {

               }
          });
     }


     /**
      * Example: installed 10, force "12", version "13" gives a forced update. Installed 12, force
      * "12", version "13" gives an ordinary update. Installed 13 gives at most a toast.
      * Integer.parseInt throws NumberFormatException on non-numeric codes.
      */
     private void setUpdateType(UpdateEntity entity) {
          if (entity != null) {
          try {
               // If the lookup fails, installedversioncode keeps its previous value, which is 0 on
               // a new instance.
               installedversioncode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
          } catch (PackageManager.NameNotFoundException e) {
          }
          if (!TextUtils.isEmpty(entity.getForceUpdateCode())) {
               forceversioncode = Integer.parseInt(entity.getForceUpdateCode());
          }
          if (!TextUtils.isEmpty(entity.getVersionCode())) {
               versioncode = Integer.parseInt(entity.getVersionCode());
          }
          // The forced check comes first, so a forced update wins even when versioncode is also
          // newer.
          if (forceversioncode > installedversioncode) {
               showCustomizeNotification(true);
          } else {
               if (versioncode > installedversioncode) {
                    ordinaryUpdate();
               } else {
                    if (isClick) {
                         ToastUitl.showShort("已是最新版");
                    }
               }
          }
          }
     }

     /**
      * 普通升级
      */
     private void ordinaryUpdate() {
          // An automatic check on Wi‑Fi downloads in the background without asking. A manual
          // check, or any other network, goes through the optional prompt instead.
          if (getNetWorkType(mContext) == NETWORKTYPE_WIFI && !isClick) {
               // The hashing reads the whole file, so it runs off the UI thread; every UI result
               // goes back through prohandler.
               new Thread() {
                    @Override
                    public void run() {
                         super.run();
                         if (getFileMD5(fileName()) != null) {
                              LogUtils.e("路径" + fileName().toString());
                              // The last 16 hex characters of the local hash are compared with the
                              // last 16 of the server check code. With a 32-character code that is
                              // positions 16 to 31. Each getFileMD5 call reads the file again.
                              String locmd5 = getFileMD5(fileName()).substring(getFileMD5(fileName()).length() - 16, getFileMD5(fileName()).length());
                              LogUtils.e("本地md5" + locmd5);
                              String sermd5 = "";
                              // An empty server code leaves sermd5 empty, which never equals the
                              // 16-character local tail, so the APK is downloaded. A code shorter
                              // than 16 characters makes substring throw.
                              if (!TextUtils.isEmpty(updateEntity.getFileCheckCode())) {
                                   sermd5 = updateEntity.getFileCheckCode().substring(updateEntity.getFileCheckCode().length() - 16, updateEntity.getFileCheckCode().length());
                                   LogUtils.e("服务器md5" + sermd5);
                              }
                              if (locmd5.equals(sermd5)) {
                                   prohandler.sendEmptyMessage(DOWN_FINISH);
                              } else {
                                   LogUtils.e("md5不匹配下载");
                                   // dialogProGress is normally null here, so progress goes out as
                                   // DOWNING_NOPROGRESS and the install prompt appears at 100%.
                                   downloadAPK();
                              }
                         } else {
                              LogUtils.e("md5空了下载");
                              downloadAPK();
                         }
                    }
               }.start();
          } else {
               showCustomizeNotification(false);
          }
     }


     @TargetApi(11)
    private void showCustomizeNotification(boolean isfoceupdate) {
          // Forced path: on Wi‑Fi the version dialog appears, otherwise a mobile-data warning.
          // Neither can be cancelled away; OK downloads with a progress dialog and cancel asks the
          // caller to finish.
          if (isfoceupdate) {
               if (getNetWorkType(mContext) == NETWORKTYPE_WIFI) {
                    focewifiUpdatedialog();
               } else {
                    focemodelUpdatedialog();
               }
          } else {
               String firstInto = SharedPreferencesUtils.readString(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME);
               // The optional path does nothing at all unless the preference flag still holds
               // FIRST_VALUE or the user asked for the check.
               if (FIRST_VALUE.equals(firstInto) || isClick) {
                    new Thread() {
                         @Override
                         public void run() {
                              super.run();
                              if (getFileMD5(fileName()) != null) {
                                   LogUtils.e("路径" + fileName().toString());
                                   String locmd5 = getFileMD5(fileName()).substring(getFileMD5(fileName()).length() - 16, getFileMD5(fileName()).length());
                                   LogUtils.e("本地md5" + locmd5);
                                   String sermd5 = "";
                                   if (!TextUtils.isEmpty(updateEntity.getFileCheckCode())) {
                                        sermd5 = updateEntity.getFileCheckCode().substring(updateEntity.getFileCheckCode().length() - 16, updateEntity.getFileCheckCode().length());
                                        LogUtils.e("服务器md5" + sermd5);
                                   }
                                   if (locmd5.equals(sermd5)) {
                                        prohandler.sendEmptyMessage(DOWN_FINISH);
                                   } else {
                                        LogUtils.e("md5不匹配下载");
                                        // Unlike ordinaryUpdate, a mismatch here asks the user
                                        // before downloading.
                                        prohandler.sendEmptyMessage(SHOW_CHOOSEUPDATE);
                                   }
                              } else {
                                   prohandler.sendEmptyMessage(SHOW_CHOOSEUPDATE);
                              }
                         }
                    }.start();
               }
          }
     }

     /**
      * Built only while the field is null, so repeated forced checks while it is open do nothing.
      */
     private void focewifiUpdatedialog() {
          if (foceupdatecustomDialog == null) {
               foceupdatecustomDialog = new UpdateDialog(mContext);
               if (!TextUtils.isEmpty(updateEntity.getVersionName())) {
               foceupdatecustomDialog.setTitle(updateEntity.getVersionName());
               }
               foceupdatecustomDialog.setContent(updateEntity.getUpdateContent());
               foceupdatecustomDialog.setCancelable(false);
               foceupdatecustomDialog.setOnDialogClickListener(new UpdateDialog.OnDialogClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onCustomDialogOKClick() {
                         if (foceupdatecustomDialog != null) {
                              foceupdatecustomDialog.dismiss();
                         }
                         // The dialog is dismissed and nulled before the progress dialog appears,
                         // so only one of them is on screen.
                         foceupdatecustomDialog = null;
                         dialogProGress = new CustomDialogProGress(mContext);
                         dialogProGress.settitleName("正在更新");
                         dialogProGress.setcotent(updateEntity.getUpdateContent());
                         dialogProGress.setVersion(updateEntity.getVersionName());
                         dialogProGress.setCancelable(false);
                         downloadAPK();

                    }

                    @Override
                    public void onCustomDialogCancelClick() {
                         // The dialog field is not cleared here, so a later forced check on this
                         // instance will not show it again.
                         mhandle.sendEmptyMessage(FINISH_HOME);
                         if (foceupdatecustomDialog.isShowing()) {
                              foceupdatecustomDialog.dismiss();
                         }
                    }
               });
               if (!foceupdatecustomDialog.isShowing()) {
                    foceupdatecustomDialog.show();
               }
          }
     }

     /**
      * Same flow as the Wi‑Fi forced dialog, for mobile data, with fixed wording and a fixed
      * version label on the progress dialog.
      */
     private void focemodelUpdatedialog() {
          if (customTypeDialog == null) {
               customTypeDialog = new CustomTypeDialog(mContext);
               customTypeDialog.setTitle("温馨提示");
               customTypeDialog.setContent("现在是非WIFI，是否更新？");
               customTypeDialog.setCancelable(false);
               customTypeDialog.setOnDialogClickListener(new CustomTypeDialog.OnDialogClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onCustomDialogOKClick() {
                         if (customTypeDialog != null) {
                              customTypeDialog.dismiss();
                         }
                         customTypeDialog = null;
                         dialogProGress = new CustomDialogProGress(mContext);
                         dialogProGress.settitleName("正在更新");
                         dialogProGress.setcotent(updateEntity.getUpdateContent());
                         dialogProGress.setVersion("V1.2.1");
                         dialogProGress.setCancelable(false);
                         downloadAPK();

                    }

                    @Override
                    public void onCustomDialogCancelClick() {
                         mhandle.sendEmptyMessage(FINISH_HOME);
                         if (customTypeDialog.isShowing()) {
                              customTypeDialog.dismiss();
                         }
                    }
               });
               if (!customTypeDialog.isShowing()) {
                    customTypeDialog.show();
               }
          }
     }

     /**
      * Cancelable optional-update prompt. OK opens the progress dialog and downloads; cancel
      * writes NO_FIRST_VALUE, which stops later automatic prompts.
      */
     private void showChooseUpdate() {
          if (customDialogMobilIntent == null && updateEntity != null) {
               customDialogMobilIntent = new UpdateDialog(mContext);
               if (!TextUtils.isEmpty(updateEntity.getVersionName())) {
               customDialogMobilIntent.setTitle(updateEntity.getVersionName());
               }
               customDialogMobilIntent.setContent(updateEntity.getUpdateContent());
               customDialogMobilIntent.setCancelable(true);
               customDialogMobilIntent.setOnDialogClickListener(new UpdateDialog.OnDialogClickListener() {
                    @Override
                    public void onCustomDialogOKClick() {
                         dialogProGress = new CustomDialogProGress(mContext);
                         dialogProGress.settitleName("正在更新");
                         dialogProGress.setcotent(updateEntity.getUpdateContent());
                         dialogProGress.setVersion("V1.2.1");
                         dialogProGress.setCancelable(false);
                         downloadAPK();
                         customDialogMobilIntent.dismiss();
                         customDialogMobilIntent = null;
                    }

                    @Override
                    public void onCustomDialogCancelClick() {
                         SharedPreferencesUtils.write(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME, NO_FIRST_VALUE);
                         customDialogMobilIntent.dismiss();
                         customDialogMobilIntent = null;
                    }


               });
               if (!customDialogMobilIntent.isShowing()) {
                    customDialogMobilIntent.show();
               }
          }
          // Set outside the null check so that any dismissal, including back press or an outside
          // tap, clears the field and the prompt can be built again.
          customDialogMobilIntent.setOnDismissListener(new DialogInterface.OnDismissListener() {
               @Override
               public void onDismiss(DialogInterface dialog) {
                    customDialogMobilIntent = null;
               }
          });
     }

     /**
      * Install prompt gated by the same preference flag or isClick. It is rebuilt only when no
      * install dialog is showing, and shown only while the Activity is not finishing.
      */
     private void DialogInstall() {
          String firstInto = SharedPreferencesUtils.readString(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME);
          if (FIRST_VALUE.equals(firstInto) || isClick) {
               if (updateDialog == null || !updateDialog.isShowing()) {
                    updateDialog = new UpdateDialog(mContext);
                    updateDialog.setCancelable(true);
                    updateDialog.setTitle(updateEntity.getVersionName());
                    updateDialog.setContent(updateEntity.getUpdateContent());
                    updateDialog.setOnDialogClickListener(new UpdateDialog.OnDialogClickListener() {
                         @Override
                         public void onCustomDialogOKClick() {
                              installAPK();
                         }

                         @Override
                         public void onCustomDialogCancelClick() {
                              updateDialog.dismiss();
                              // Cancelling here also turns automatic prompts off for later checks.
                              SharedPreferencesUtils.write(mContext, FIRST_INTO_FILENAME, FIRST_INTO_KEYNAME, NO_FIRST_VALUE);
                         }
                    });
                    if (!mContext.isFinishing() && mContext != null) {
                         updateDialog.show();
                    }
               }
          }
     }

     /**
      * 下载文件
      */
     private void downloadAPK() {
          // The silent Wi‑Fi path has no dialog, so nothing is shown there.
          if (dialogProGress != null) {
               dialogProGress.show();
          }
          // The download URL is built from the server's file address; the file name passed to
          // FileCallback is the one installAPK and fileName() look for under DM_TARGET_FOLDER.
          String url = AppUtils.InitUrlNoParm(updateEntity.getFileAddress(), mContext);
          OkHttpUtils
               .get(url)
               .execute(new FileCallback(AppConstant.APKFILE_NAME) {

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                         // Installation is not started here; it is driven by the progress messages
                         // reaching 100.
                         isDown = false;
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                         super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                         isDown = true;
                         // progress is a fraction from 0 to 1. Example: 0.12345 gives
                         // round(1234.5)=1235, then 12.35, then 12. A value of 0.99996 rounds to
                         // 10000, giving 100, which triggers install.
                         mProgress = (int) (Math.round(progress * 10000) * 1.0f / 100);
                         LogUtils.e("下载进度" + mProgress);
                         // Forced downloads always report visible progress. Otherwise, a null
                         // progress dialog marks the silent path.
                         if (forceversioncode > installedversioncode) {
                              Message message = new Message();
                              message.what = DOWNING_PROGRESS;
                              message.obj = mProgress;
                              prohandler.sendMessage(message);
                         } else {
                              if (dialogProGress == null) {
                                   Message message = new Message();
                                   message.obj = mProgress;
                                   message.what = DOWNING_NOPROGRESS;
                                   prohandler.sendMessage(message);
                              } else {
                                   Message message = new Message();
                                   message.what = DOWNING_PROGRESS;
                                   message.obj = mProgress;
                                   prohandler.sendMessage(message);
                              }
                         }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                         LogUtils.e(e.toString() + "down");
                         super.onError(call, response, e);
                         // Reported through the handler so the toast and dismissal run on the UI
                         // thread.
                         prohandler.sendEmptyMessage(DOWN_FAILED);
                         isDown = false;
                    }
               });
     }

     /**
      * 安装APK文件
      */
     protected void installAPK() {
          // The same path as fileName(); if the file is absent, nothing happens.
          File apkFile = new File(Environment.getExternalStorageDirectory() + FileCallback.DM_TARGET_FOLDER, AppConstant.APKFILE_NAME);
          Intent intent = null;
          if (apkFile.exists()) {
               intent = new Intent(Intent.ACTION_VIEW);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标记
               intent.setAction(Intent.ACTION_VIEW);
               // 表示安装的文件类型
               Uri uri = Uri.parse("file://" + apkFile.toString());
               intent.setDataAndType(uri, "application/vnd.android.package-archive");
               mContext.startActivity(intent);
          }
     }

     /**
      * Returns true for EVDO, HSPA-family, UMTS, eHRPD and LTE types, and false for 1xRTT, CDMA,
      * EDGE, GPRS, iDEN, unknown and any unlisted type.
      */
     private static boolean isFastMobileNetwork(Context context) {
          TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
          switch (telephonyManager.getNetworkType()) {
               case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
               case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
               case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
               case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return true;
               case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
               case TelephonyManager.NETWORK_TYPE_GPRS:
                    return false;
               case TelephonyManager.NETWORK_TYPE_HSDPA:
                    return true;
               case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
               case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return true;
               case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
               case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return true;
               case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    return true;
               case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
               case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
               case TelephonyManager.NETWORK_TYPE_LTE:
                    return true;
               case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return false;
               default:
                    return false;
          }
     }

     /**
      * Wi‑Fi gives 4. Mobile gives WAP when a default proxy host is set, otherwise 3G or 2G by
      * isFastMobileNetwork. Other connected types return the previous cached value; no connection
      * gives 0.
      */
     public static int getNetWorkType(Context context) {
          ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo info = mgr.getActiveNetworkInfo();
          if (info != null && info.isConnected()) {
               String type = info.getTypeName();
               if (type.equalsIgnoreCase("WIFI")) {
                    mNetWorkType = NETWORKTYPE_WIFI;
               } else if (type.equalsIgnoreCase("MOBILE")) {
                    String proxyHost = android.net.Proxy.getDefaultHost();
                    mNetWorkType = TextUtils.isEmpty(proxyHost) ? (isFastMobileNetwork(context) ? NETWORKTYPE_3G : NETWORKTYPE_2G) : NETWORKTYPE_WAP;
               }
          } else {
               mNetWorkType = NETWORKTYPE_INVALID;
          }
          return mNetWorkType;
     }


     /**
      * Location of the downloaded APK, used for the MD5 comparison.
      */
     private File fileName() {
          return new File(Environment.getExternalStorageDirectory() + FileCallback.DM_TARGET_FOLDER, AppConstant.APKFILE_NAME);
     }

     /**
      * Returns null when the path is not a regular file or when any exception occurs while
      * hashing. The file is read in 1024-byte blocks.
      */
     public static String getFileMD5(File file) {
          if (!file.isFile()) {
               return null;
          }
          MessageDigest digest = null;
          FileInputStream in = null;
          byte buffer[] = new byte[1024];
          int len;
          try {
               digest = MessageDigest.getInstance("MD5");
               in = new FileInputStream(file);
               while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
               }
               in.close();
          } catch (Exception e) {
               e.printStackTrace();
               return null;
          }
          // Signum 1 keeps the digest positive. toString(16) gives lowercase hex without leading
          // zeros, which does not affect the last-16-character comparison.
          BigInteger bigInt = new BigInteger(1, digest.digest());
          return bigInt.toString(16);
     }

}
