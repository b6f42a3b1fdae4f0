/*
 * List adapter that shows each robot of a group as an avatar built from its name and icon. getView
 * reuses recycled rows through a RobotViewHolder kept in the view tag. It inflates a new row and
 * looks up the avatar view only when no row is passed in.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;

import unnamed.BaseListAdapter;
import unnamed.ResourceIds;

public final class GroupRobotListAdapter
  extends BaseListAdapter
{
  /**
   * Owning fragment, which getView does not read.
   */
  final GroupRobotListFragment fragment;
  
  GroupRobotListAdapter(Context context, GroupRobotListFragment fragment)
  {
    super(context);
    this.fragment = fragment;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    RobotViewHolder viewHolder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(ResourceIds.LayoutIds.view_conversation_setting_robot, parent, false);
      viewHolder = new RobotViewHolder();
      convertView.setTag(viewHolder);
      viewHolder.avatarView = ((AvatarImageView)convertView.findViewById(ResourceIds.ViewIds.tv_avatar));
    }
    else
    {
      // A recycled row already carries its holder in the tag, so the avatar view is not looked up
      // again.
      viewHolder = (RobotViewHolder)convertView.getTag();
    }
    // Items must be BotModelObject instances, or this cast throws.
    BotModelObject robot = (BotModelObject)getItemAt(position);
    viewHolder.avatarView.setAvatar(robot.name, robot.icon);
    return convertView;
  }
}
