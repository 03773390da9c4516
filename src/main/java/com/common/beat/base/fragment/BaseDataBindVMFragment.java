/*
 * Base for data-bound fragments, and home of the reflective bind that the activity base also uses.
 * onCreateView inflates the layout against the container without attaching it. bind then finds the
 * binding class from the subclass's type argument and calls that class's static bind(View).
 * onViewCreated calls initView afterwards, so mDataBind is already set there.
 */
package com.common.beat.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.common.beat.base.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates getLayoutId(), binds it to B (the binding class's static bind(View)) and calls
 * initView() once the view exists.
 */
public abstract class BaseDataBindVMFragment<B> extends Fragment {

    protected B mDataBind;

    public abstract int getLayoutId();

    public abstract BaseViewModel getViewModel();

    public abstract void initView();

    public B getBinding() {
        return mDataBind;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Set before the view is returned, so getBinding works from onViewCreated on.
        mDataBind = bind(getClass(), view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /** Binds view with the binding class that owner gives as its base class's type argument. */
    @SuppressWarnings("unchecked")
    public static <B> B bind(Class<?> owner, View view) {
        try {
            // A subclass of a subclass fails here: its generic superclass can be a plain Class,
            // and this cast then throws ClassCastException.
            ParameterizedType type = (ParameterizedType) owner.getGenericSuperclass();
            Class<?> bindingClass = (Class<?>) type.getActualTypeArguments()[0];
            // invoke(null, view) needs a truly static method, which the Kotlin bindings provide
            // with @JvmStatic. An exception thrown inside bind arrives as
            // InvocationTargetException and is wrapped below as well.
            return (B) bindingClass.getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
