/*
 * Chat model settings and storage. Debug mode is on, sandbox mode is off, and the package name
 * comes from the context. Contacts are saved and read through a new UserDao on each call, and
 * clearSession closes the shared ChatDao helper.
 */
package cn.com.ixvemex.kids.common;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.bravatra.library.db.ChatDao;
import net.bravatra.library.db.UserDao;
import net.bravatra.library.domain.User;
import net.bravatra.library.easemob.helper.BaseChatModel;

public class DemoChatHelper extends BaseChatModel{
	public DemoChatHelper(Context context) {
		super(context);
	}

	@Override
	public boolean isDebugMode() {
		return true;
	}

	@Override
	public boolean isSandboxMode() {
		return false;
	}
	
	/**
	 * Returns true whatever the DAO does, because the result of saveContactList is not checked.
	 */
	public boolean saveContacts(List<User> contacts){
		UserDao dao=new UserDao(context);
		dao.saveContactList(contacts);
		return true;
	}
	
	public Map<String,User> getContacts(){
		UserDao dao=new UserDao(context);
		return dao.getContactList();
	}


    
    /**
     * 清除session，关闭数据库
     */
    public void clearSession(){
    	ChatDao.getInstance().closeHelper();
    }

	@Override
	public String getAppPackageName() {
		return context.getPackageName();
	}
}
