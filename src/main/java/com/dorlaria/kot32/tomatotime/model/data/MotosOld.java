/*
 * Supplies motivational text and picture URLs to callers through OnGetMoto callbacks. A lazily
 * created singleton holds 32 built-in Chinese mottos for offline use. getOnlineMoto and
 * getOnlineArtPic query a LeanCloud table the first time they are called and keep the result list
 * once it has at least one row. Later calls draw from that cached list without querying again. A
 * failed or empty query falls back to a random local motto, and the answer arrives through the
 * callback once the background query finishes.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.util.common.AppFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MotosOld {
    private static MotosOld INSTANCE;
    ArrayList<String> motoList = new ArrayList<>(30);
    /**
     * Stays null until a Moto query returns at least one row, and after that it serves every later
     * getOnlineMoto call.
     */
    List<AVObject> onlineMoto;
    /**
     * Filled the same way from the ArtPic table, and reused for every later getOnlineArtPic call.
     */
    List<AVObject> onlinePic;

    public static MotosOld getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MotosOld();
            INSTANCE.motoList.add("毅力是永久的享受 。");
            INSTANCE.motoList.add("精诚所至，金石为开 。 ");
            INSTANCE.motoList.add("放弃信念，无异死亡 。 ");
            INSTANCE.motoList.add("锲而不舍，金石可镂 。");
            INSTANCE.motoList.add("守其初心，始终不变 。");
            INSTANCE.motoList.add("信念是有益的，但它不具有真理性 。");
            INSTANCE.motoList.add("知而好问，然后能才 。");
            INSTANCE.motoList.add("想得到美好吗？不努力你永远只能想想而已 。");
            INSTANCE.motoList.add("生活是不公的，但我们有能力打破不公 。");
            INSTANCE.motoList.add("与其仰望他人，不如埋头奋斗 。");
            INSTANCE.motoList.add("人们不缺乏理想，但都缺乏坚持 。");
            INSTANCE.motoList.add("你都没坚持还谈什么未来 。");
            INSTANCE.motoList.add("人生最伟大的目标是行动 。");
            INSTANCE.motoList.add("成长为自己最好的样子 。");
            INSTANCE.motoList.add("不要让自己的梦想埋葬在被窝里 。");
            INSTANCE.motoList.add("你可以的 。");
            INSTANCE.motoList.add("为懒惰找的借口永远不值得听 。");
            INSTANCE.motoList.add("再牛的梦想，也抵不住你傻瓜似的坚持 。");
            INSTANCE.motoList.add("现在开始，永远不晚 。");
            INSTANCE.motoList.add("受得了多大的委屈，就能成就多大的事 。");
            INSTANCE.motoList.add("梦想可以时间来衡量 。");
            INSTANCE.motoList.add("别在优势中迷失 。");
            INSTANCE.motoList.add("平衡需要积极的心态 。");
            INSTANCE.motoList.add("真正的才智是刚毅的志向 。");
            INSTANCE.motoList.add("炫耀什么，说明内心缺少什么 。");
            INSTANCE.motoList.add("平凡的脚步也可以走完伟大的行程 。");
            INSTANCE.motoList.add("教养胜过天性 。");
            INSTANCE.motoList.add("丈夫志四海，万里犹比邻 。");
            INSTANCE.motoList.add("你不勇敢，没人替你坚强 。");
            INSTANCE.motoList.add("理想的路总是为有信心的人预备着 。");
            INSTANCE.motoList.add("盛年不重来，一日难再晨 。");
            INSTANCE.motoList.add("优秀是一种习惯 。");

        }
        return INSTANCE;
    }

    public String getMoto() {
        // nextInt(size) gives an index from 0 to size-1, so with the 32 built-in mottos any index
        // from 0 to 31 can be picked.
        return motoList.get(new Random().nextInt(motoList.size()));
    }

    public void getOnlineArtPic(final OnGetMoto moto, Context context) {
        if (onlinePic == null || onlinePic.size() == 0) {
            AVQuery<AVObject> query = new AVQuery<>("ArtPic");
            // Users who are not super-active only receive rows whose isFree column is true.
            if (!AppFlags.isSuperActive()) {
                query.whereEqualTo("isFree", true);
            }
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    if (e == null) {
                        if (list.size() > 0) {
                            onlinePic = list;
                            int i = new Random().nextInt(list.size());
                            // On success the callback receives the row's "url" value, not motto
                            // text.
                            moto.onGetMoto(list.get(i).getString("url"));
                        } else {
                            // With no rows, a text motto is passed in place of a URL, so receivers
                            // must handle either kind of string.
                            moto.onGetMoto(getMoto());
                        }
                    } else {
                        e.printStackTrace();
                        moto.onGetMoto(getMoto());
                    }
                }
            });
        } else {
            // The cached pictures keep the isFree filter that applied when they were fetched, even
            // if the super-active flag changes later.
            moto.onGetMoto(onlinePic.get(new Random().nextInt(onlinePic.size())).getString("url"));
        }
    }

    public void getOnlineMoto(final OnGetMoto moto, Context context) {
        if (onlineMoto == null || onlineMoto.size() == 0) {
            AVQuery<AVObject> query = new AVQuery<>("Moto");
            query.findInBackground(new FindCallback<AVObject>() {
                @Override
                public void done(List<AVObject> list, AVException e) {
                    if (e == null) {
                        if (list.size() > 0) {
                            onlineMoto = list;
                            // Pick from online and local mottos combined
                            int i = new Random().nextInt(list.size() + motoList.size());
                            // Example: with 10 online rows and 32 local mottos, i runs from 0 to
                            // 41, and any value from 10 to 41 (32 of 42) falls back to a random
                            // local motto.
                            if (i >= list.size()) {
                                moto.onGetMoto(getMoto());
                            } else {
                                moto.onGetMoto(list.get(i).getString("moto"));
                            }
                        } else {
                            moto.onGetMoto(getMoto());
                        }
                    } else {
                        e.printStackTrace();
                        moto.onGetMoto(getMoto());
                    }
                }
            });
        } else {
            // Once the online list is cached, only online mottos are drawn, because the local mix
            // applies to the first fetch alone.
            moto.onGetMoto(onlineMoto.get(new Random().nextInt(onlineMoto.size())).getString("moto"));
        }

    }

}
