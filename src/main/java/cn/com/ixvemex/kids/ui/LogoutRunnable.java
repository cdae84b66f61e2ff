/*
 * When run, logs out of EMChatManager, passing a LogoutCallback built with this runnable.
 */
package cn.com.ixvemex.kids.ui;

import com.easemob.chat.EMChatManager;

// 退出环信登录
class LogoutRunnable implements Runnable
  {
    final PersonSetting setting;

    LogoutRunnable(PersonSetting setting)
    {
      this.setting = setting;
    }

    @Override
    public void run()
    {
      EMChatManager.getInstance().logout(new LogoutCallback(this));
    }
  }
