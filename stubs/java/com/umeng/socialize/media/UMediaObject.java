// Stand-in for the Umeng social SDK type of what can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {
}
