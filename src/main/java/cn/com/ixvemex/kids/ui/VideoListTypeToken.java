package cn.com.ixvemex.kids.ui;

import java.util.ArrayList;

import net.bravatra.library.javabean.VideoInfo;

/**
 * fastjson type reference that captures ArrayList<VideoInfo>, so that parsing keeps the element
 * type, which erasure would otherwise lose.
 */
class VideoListTypeToken extends com.alibaba.fastjson.TypeReference<ArrayList<VideoInfo>> {
    final VideoListCallback owner;

    VideoListTypeToken(VideoListCallback videolistcallback)
    {
        owner = videolistcallback;
    }
}
