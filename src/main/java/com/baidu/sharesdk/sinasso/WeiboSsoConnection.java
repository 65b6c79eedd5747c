/*
 * Binds to the Weibo client's remote SSO service and asks it, over raw Binder transactions, for
 * the package and class of its login activity. Both names are stored on the shared handler, and
 * then the handler is asked to start that activity. Failures go to the handler's listener: a null
 * binder or a RemoteException as onException, and a failed start as onError.
 */
package com.baidu.sharesdk.sinasso;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 连上微博客户端的远程 SSO 服务后，读出其登录界面的包名与类名，再启动该界面
 */
class WeiboSsoConnection implements ServiceConnection {
    private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
    private final WeiboSsoHandler handler;

    WeiboSsoConnection(WeiboSsoHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            handler.listener.onException("SSOServiceNotAvailable");
            return;
        }
        try {
            // The two transaction codes are consecutive: FIRST_CALL_TRANSACTION returns the
            // package, and the next code returns the class.
            handler.targetPackage = call(service, IBinder.FIRST_CALL_TRANSACTION);
            handler.targetClass = call(service, IBinder.FIRST_CALL_TRANSACTION + 1);
        } catch (RemoteException e) {
            handler.listener.onException(e.getMessage());
            return;
        }
        // Runs only after both names are stored on the handler.
        if (!handler.startSsoActivity()) {
            handler.listener.onError("SSOStartActivityFailed");
        }
    }

    private static String call(IBinder service, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            service.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, before
            // the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
