/*
 * Orders users by username with String.compareTo, which is case-sensitive and compares UTF-16 code
 * units, so "Zoe" sorts before "amy".
 */
package cn.com.ixvemex.kids.ui;

import java.util.Comparator;

import net.bravatra.library.domain.User;

class UserNameComparator implements Comparator<User> {
    final PickContactNoCheckboxActivity activity;

    UserNameComparator(PickContactNoCheckboxActivity activity)
    {
      this.activity=activity;
    }

    @Override
    public int compare(User lhs, User rhs) {
        return lhs.getUsername().compareTo(rhs.getUsername());
    }
}
