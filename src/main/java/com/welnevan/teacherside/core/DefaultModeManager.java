package com.welnevan.teacherside.core;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Shows and hides groups of views by mode: each mode flag maps to three sets of views, keyed by
 * the visibility they should take. Callers register views with the push methods, chaining the
 * returned manager, then call changeModeByFlag. The chosen mode's views get their registered
 * visibility, and views marked visible in any other mode become INVISIBLE unless the chosen mode
 * also lists them. The listener then hears the old and new flag. mFlag starts at 0, which is
 * FLAG_DEFAULT.
 */
public class DefaultModeManager implements ModeManager{
    private int mFlag;
    private OnModeChangeListener mChangeListener;

    /**
     * The outer key is a mode flag and the inner key is View.VISIBLE, INVISIBLE or GONE; each set
     * holds the views that take that visibility in that mode.
     */
    public Map<Integer, Map<Integer, Set<View>>> viewMap = new HashMap<>();

    public DefaultModeManager() {
        // 预先初始化容器（没有值），避免空指针
        viewMap.put(FLAG_DEFAULT, new HashMap<Integer, Set<View>>());
        viewMap.put(FLAG_LOAD_EMPTY, new HashMap<Integer, Set<View>>());
        viewMap.put(FLAG_LOAD_FAIL, new HashMap<Integer, Set<View>>());
        viewMap.put(FLAG_LOAD_SUCCESS, new HashMap<Integer, Set<View>>());
        // FLAG_LOAD_BUSINESS_ERROR and any custom flag are not pre-filled here; pushView creates
        // their maps on first use.
        viewMap.put(FLAG_LOADING, new HashMap<Integer, Set<View>>());


        // 遍历上述key-value中的value
        Iterator<Entry<Integer, Map<Integer, Set<View>>>> iterator =
                viewMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map<Integer, Set<View>> vis =
                    iterator.next().getValue();
            vis.put(View.VISIBLE, new HashSet<View>());
            vis.put(View.INVISIBLE, new HashSet<View>());
            vis.put(View.GONE, new HashSet<View>());
        }
    }

    /**
     * 添加视图
     *
     * @param flag    要添加的模式
     * @param setKey  当前Key（view显示出来，未显示出来还是消失）
     * @param views 添加的视图
     */
    private void pushView(int flag, int setKey, View... views) {
        Map<Integer, Set<View>> map;
        if (viewMap.containsKey(flag)) {
            map = viewMap.get(flag);
        } else {
            map = new HashMap<>();
            viewMap.put(flag, map);
        }

        Set<View> viewSet;
        if (map.containsKey(setKey)) {
            viewSet = map.get(setKey);
        } else {
            viewSet = new HashSet<>();
            map.put(setKey, viewSet);
        }

        // The HashSet ignores a view pushed twice into the same set. A view pushed into two sets
        // of one mode is applied in visible, invisible, gone order, so the later set wins.
        for (View view : views) {
            viewSet.add(view);
        }

    }

    /**
     * 添加在该模式下显示的视图
     *
     * @param flag
     * @param views
     * @return
     */
    public ModeManager pushVisibleView(int flag, View... views) {
        pushView(flag, View.VISIBLE, views);
        return this;
    }

    public ModeManager pushInvisibleView(int flag, View... views) {
        pushView(flag, View.INVISIBLE, views);
        return this;
    }

    public ModeManager pushGoneView(int flag, View... views) {
        pushView(flag, View.GONE, views);
        return this;
    }

    /**
     * 切换模式
     *
     * @param flag 所要切换的模式
     */
    public void changeModeByFlag(int flag, Object obj) {
        int oldFlag = mFlag;

        Map<Integer, Set<View>> map= viewMap.get(flag);
        this.mFlag = flag;

        // 遍历整个view(循环遍历）
        for (Map.Entry<Integer, Map<Integer, Set<View>>> entry : viewMap.entrySet()) {
            // 遍历上述viewMap中的key
            // 若当前遍历的对象的key=Flag，设置所有满足条件是View为：VISIBLE，INVISIBLE，GONE
            if (entry.getKey() == flag) {
                // A flag with no registered views skips this branch, so switching to it only hides
                // other modes' visible views.
                if (map != null) {

                    // 遍历上述key-value中的value

                    Set<View> visibleSet = map.get(View.VISIBLE);
                    if (visibleSet != null) {
                        for (View view : visibleSet) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    Set<View> invisibleSet = map.get(View.INVISIBLE);
                    if (invisibleSet != null) {
                        for (View view : invisibleSet) {
                            view.setVisibility(View.INVISIBLE);
                        }
                    }

                    Set<View> goneSet = map.get(View.GONE);
                    if (goneSet != null) {
                        for (View view : goneSet) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // 若当前遍历的对象的key≠Flag，则将value中可见的视图(View)全部隐藏（INVISIBLE），当前模式也添加了的视图除外
            else {
                Map<Integer, Set<View>> otherMap = entry.getValue();
                if (otherMap != null) {
                    Set<View> otherVisibleSet = otherMap.get(View.VISIBLE);
                    if (otherVisibleSet != null) {
                        for (View view : otherVisibleSet) {
                            // The isInMode check makes the result independent of HashMap iteration
                            // order. For example, with a progress bar visible in FLAG_LOADING and
                            // a list visible in FLAG_LOAD_SUCCESS, switching to FLAG_LOAD_SUCCESS
                            // shows the list and hides the bar. A view listed visible in both
                            // modes stays visible, and views in other modes' INVISIBLE or GONE
                            // sets are left untouched.
                            if (!isInMode(map, view)) {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }

        // 监听到Flag的变化
        if (mChangeListener != null) {
            // Called after all visibilities are applied, with the previous flag even when it
            // equals the new one.
            mChangeListener.onModeChange(oldFlag, mFlag, obj);
        }

    }

    /**
     * 视图是否已添加在该模式（map）下
     */
    private static boolean isInMode(Map<Integer, Set<View>> map, View view) {
        if (map != null) {
            // Searches all three visibility sets of the mode; a null mode map means the view is
            // not in it.
            for (Set<View> set : map.values()) {
                if (set != null && set.contains(view)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 执行切换Model的方法
     */
    public void changeModeByFlag(int flag) {
        this.changeModeByFlag(flag, null);
    }

    /* *********************************************************************** */
    /* ************************************************************************
     * 获得当前flag
     * ***********************************************************************
     */
    /* *********************************************************************** */
    public int getCurrentFlag() {
        return mFlag;
    }

    /* *********************************************************************** */
    /* ************************************************************************
     * 模式变化的监听接口
     * ***********************************************************************
     */
    /* *********************************************************************** */
    public interface OnModeChangeListener {
        void onModeChange(int oldMode, int newMode, Object obj);
    }

    /**
     * 设置Flag发生变化的监听对象
     */
    public void setOnViewModeChangeListener(OnModeChangeListener changeListener) {
        mChangeListener = changeListener;
    }

}
