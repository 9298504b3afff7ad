/*
 * Hands out SocketImpl objects wrapped in WrapperSocket, taken from a delegate factory when one
 * was given. Without one, it borrows the platform default impl instead: reflection clears Socket's
 * static factory field, a throwaway Socket is built, its impl is read out, and the saved factory
 * is put back.
 */
package com.iflytek.inputmethod.depend.thirdservice.hook.tcp;

import android.support.annotation.Nullable;

import com.iflytek.common.util.io.IOUtils;
import com.iflytek.inputmethod.depend.thirdservice.hook.utils.ReflectionUtil;

import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketImpl;
import java.net.SocketImplFactory;

/**
 * 包装SocketImplFactory
 */
public class HookSocketImplFactory implements SocketImplFactory {

    /**
     * Delegate factory, may be null; null selects the reflection path in createSocketImpl.
     */
    private SocketImplFactory mSocketImplFactory;
    private final Object mLock = new Object();

    public HookSocketImplFactory(@Nullable SocketImplFactory socketImplFactory) {
        super();
        mSocketImplFactory = socketImplFactory;
    }

    @Override
    public SocketImpl createSocketImpl() {
        SocketImpl socketImpl = null;
        if (mSocketImplFactory != null) {
            socketImpl = mSocketImplFactory.createSocketImpl();
        } else {
            Socket tmpSocket = null;
            try {
                // 获取Socket.factory的字段
                Field factoryField = ReflectionUtil.getFieldFromClass(Socket.class, SocketImplFactory.class);
                factoryField.setAccessible(true);
                // 首先保存factory这个字段的值
                SocketImplFactory factory = (SocketImplFactory) factoryField.get(null);
                // Serializes the clear, create and restore steps among callers of this instance,
                // so one call cannot restore the factory while another still needs it cleared.
                synchronized (mLock) {
                    // 将字段置空
                    factoryField.set(null, null);
                    // 获取Socket.impl字段
                    Field field = ReflectionUtil.getFieldFromClass(Socket.class, SocketImpl.class);
                    // Built while the static factory is null, so its impl is the platform default
                    // rather than one from a hook factory.
                    tmpSocket = new Socket();
                    // 取出新建Socket的默认impl
                    socketImpl = (SocketImpl) ReflectionUtil.getValueOfField(field, tmpSocket);
                    // 设置回去
                    Socket.setSocketImplFactory(factory);
                }

            } catch (Throwable t) {
                // ignore
            } finally {
                IOUtils.closeQuietly(tmpSocket);
            }
        }
        // Null when the delegate returned null or any reflection step threw; those throwables are
        // swallowed above.
        return (socketImpl == null) ? null : new WrapperSocket(socketImpl);
    }
}
