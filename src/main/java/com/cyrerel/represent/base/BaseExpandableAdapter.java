/*
 * Adapts a list of groups of type T, each with its own list of children of type M, for an
 * ExpandableListView, while subclasses supply the layouts, the child lists and the binding. When
 * the list asks for a row, getGroupView or getChildView first works out the row type. It inflates
 * the subclass's layout and stores a new BaseViewHolder in the view's tag only when no recycled
 * view is passed in; otherwise it takes the holder back from the recycled view's tag. It then
 * looks up the item and hands it to the bind method. Child counts and child items are read from
 * getChildItems on every call rather than stored here, while setGroupData, addGroupList and
 * clearAll change groupData and then call notifyDataSetChanged.
 */
package com.cyrerel.represent.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.cyrerel.represent.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 对ExpandableListView的适配器封装，子项只有一种布局，若子项有多种情况，则重写子项的
 * getChildType()方法，已经封装了子项、组项的复用机制，没有必要重新重写getView方法，只需要实现抽象方法，
 * 设置组项和子项数据的操作即可
 */

public abstract class BaseExpandableAdapter<T, M> extends BaseExpandableListAdapter {
    /**
     * Runtime subclass name, so log lines show which concrete adapter wrote them.
     */
    protected final String tag = this.getClass().getSimpleName();
    protected Context mContext;
    /**
     * Group items indexed by group position; the constructors never leave it null, and it holds
     * the caller's list object rather than a copy.
     */
    protected List<T> groupData;

    public BaseExpandableAdapter(Context context) {
        mContext = context;
        groupData = new ArrayList<T>();
    }

    public BaseExpandableAdapter(Context context, List<T> data) {
        mContext = context;
        if (data == null) {
            groupData = new ArrayList<T>();
        } else {
            // The caller's list is kept as it is, and addGroupList and clearAll later change that
            // same list, so it must support addAll and clear.
            groupData = data;
        }
    }

    /**
     * Releases only the context; groupData is kept, and getGroupView and getChildView inflate new
     * rows through mContext.
     */
    public void destory() {
        mContext = null;
    }


    /**
     * 获取组项数量
     *
     * @return
     */
    @Override
    public int getGroupCount() {
        LogUtil.d(tag, "groupData : " + groupData.size());
        return groupData == null ? 0 : groupData.size();
    }

    /**
     * 获取指定组项的子项数量
     *
     * @param groupPosition

     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // getChildItems may return null, which counts as a group with no children.
        List<M> childItems = getChildItems(groupPosition);
        LogUtil.d(tag, "size : " + (childItems == null ? 0 : childItems.size()));
        return childItems == null ? 0 : childItems.size();
    }

    /**
     * 获取组项对应的对象
     *
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupData != null ? groupData.get(groupPosition) : null;
    }

    /**
     * 获取子项的对象
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<M> child = getChildItems(groupPosition);
        return child == null ? null : child.get(childPosition);
    }


    /**
     * 获取组项的ID
     *
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // The id is just the position, which fits hasStableIds returning false: ids are not
        // expected to follow an item when the data changes.
        return groupPosition;
    }

    /**
     * 获取子项的ID
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position goes into the id, so group 0 child 2 and group 5 child 2 both
        // get 10002.
        return childPosition + 10000;
    }


    /**
     * 指定位置的ID是否稳定，即数据改变时不会变化
     *
     * @return
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 返回指定分组项数据的类型
     *
     * @param groupPosition
     * @return
     */
    @Override
    public int getGroupType(int groupPosition) {
        // The BaseExpandableListAdapter default is 0, one type; a subclass returning more types
        // also has to report them through getGroupTypeCount.
        return super.getGroupType(groupPosition);
    }


    /**
     * 由于封装了ViewHolder，所以无需实现view的复用，只需要返回正确的view，即可达到复用效果
     *
     * @param groupPosition
     * @param isExpanded
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BaseViewHolder viewHolder = null;
        int position = groupPosition;
        // The type is taken before the reuse check because it picks the layout to inflate and is
        // passed on to bindGroupData.
        int groupType = getGroupType(position);
        //再判断是否可以复用，同时是否可以继续完成复用
        if (convertView == null) {
            //说明不能复用,需要新建一个布局，由子类实现
            //此处可以按照不同type区分不同的布局，也可以用一种布局
            int convertViewId = getGroupViewId(groupType);
            // A layout resource id is never 0, so 0 means the subclass named no layout.
            if (convertViewId == 0) {
                //没写布局呢
                throw new IllegalStateException("请设置组条目布局");
            }
            // Inflated with no parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(convertViewId, null);

            viewHolder = new BaseViewHolder(convertView, mContext);
            //设置tag
            convertView.setTag(viewHolder);
        } else {
            //说明可以复用
            viewHolder = (BaseViewHolder) convertView.getTag();
        }

        T item = null;
        if (groupData != null) {
            // Throws IndexOutOfBoundsException if the list asks for a position beyond groupData.
            item = groupData.get(groupPosition);
        }
        //开始绑定数据，由子类实现
        bindGroupData(groupPosition, isExpanded, groupType, viewHolder, item);
        return convertView;
    }

    /**
     * 由于封装了ViewHolder，所以无需实现view的复用，只需要返回正确的view，即可达到复用效果
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BaseViewHolder viewHolder = null;
        // Without an override this is the library default of 0, so every child uses the same
        // layout from getChildViewId(0).
        int childType = getChildType(groupPosition, childPosition);
        //再判断是否可以复用，同时是否可以继续完成复用
        if (convertView == null) {
            //说明不能复用,需要新建一个布局，由子类实现
            //此处可以按照不同type区分不同的布局，也可以用一种布局
            int convertViewId = getChildViewId(childType);
            if (convertViewId == 0) {
                //没写布局呢
                throw new IllegalStateException("请设置子条目布局");
            }
            convertView = LayoutInflater.from(mContext).inflate(convertViewId, null);

            viewHolder = new BaseViewHolder(convertView, mContext);
            //设置tag
            convertView.setTag(viewHolder);
        } else {
            //说明可以复用
            viewHolder = (BaseViewHolder) convertView.getTag();
        }

        // The child list is fetched again here, separately from getChildrenCount, so getChildItems
        // must keep returning a list of the same size between those calls.
        List<M> childItems = getChildItems(groupPosition);
        // A null child list fails here before the check below.
        LogUtil.d(tag, "childItems : " + childItems.size());
        M item = null;
        if (childItems != null) {
            item = childItems.get(childPosition);
        }
        //开始绑定数据，由子类实现
        bindChildData(groupPosition, childPosition, isLastChild, childType, viewHolder, item);
        return convertView;
    }

    /**
     * 是否设置子项可以被选中，默认为true
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 根据传入的组项布局类型来设置希望的布局
     *
     * @param viewType
     * @return
     */
    protected abstract int getGroupViewId(int viewType);

    /**
     * 根据传入的子项布局类型来设置希望的布局
     *
     * @param viewType
     * @return
     */
    protected abstract int getChildViewId(int viewType);

    /**
     * 可根据子项的位置对ViewHolder绑定不同的数据和监听
     * 默认子项对应的布局都是同一个，不同子项的布局在getChildViewId()方法中根据子项的布局类型
     * 位置来设置，具体根据位置和childType定位子项
     *
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param childType
     * @param holder
     * @param data
     */
    protected abstract void bindChildData(int groupPosition, int childPosition, boolean isLastChild, int childType, BaseViewHolder holder, M data);


    /**
     * 可根据组项的位置对ViewHolder绑定不同的数据和监听
     * 默认组项对应的布局都是同一个，不同组项的布局在getGroupViewId()方法中根据组项的布局类型
     * 位置来设置，具体根据位置和groupType定位组项
     *
     * @param groupPosition
     * @param isExpanded
     * @param groupType
     * @param viewHolder
     * @param item
     */
    protected abstract void bindGroupData(int groupPosition, boolean isExpanded, int groupType, BaseViewHolder viewHolder, T item);

    /**
     * 获取指定组项的子项数据
     *
     * @return
     */
    protected abstract List<M> getChildItems(int groupPosition);

    /**
     * 设置数据，展现数据
     *
     * @param data
     */
    public void setGroupData(List<T> data) {
        // A null argument leaves the current data untouched; otherwise the reference is replaced
        // outright.
        if (data == null) return;
        groupData = data;
        notifyDataSetChanged();
    }

    /**
     * 添加数据，追加数据
     *
     * @param data
     */
    public void addGroupList(List<T> data) {
        // Null or empty input returns early, so no needless redraw is triggered.
        if (data == null || data.isEmpty()) return;
        groupData.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Clears in place, so a list passed to the constructor or to setGroupData is emptied for its
     * other holders too.
     */
    public void clearAll() {
        groupData.clear();
        notifyDataSetChanged();
    }


}
