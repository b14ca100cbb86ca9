/*
 * Supplies motivational quotes. A lazily built singleton holds 32 built-in quotes, and getMoto
 * returns one of them at random. getOnlineMoto adds the quotes the user has saved locally through
 * MotoManager and picks one local fallback up front. It then queries the cloud "Moto" class in the
 * background. The OnGetMoto callback gets exactly one quote: either an online one or that
 * fallback, weighted by how many quotes each source has.
 */
package com.dorlaria.kot32.tomatotime.model.data;

import android.content.Context;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.dorlaria.kot32.tomatotime.manager.MotoManager;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Motos {

    private static Motos INSTANCE;
    /**
     * The initial capacity of 30 is only a size hint; getInstance adds 32 entries and the list
     * grows to fit them.
     */
    ArrayList<String> motoList = new ArrayList<>(30);

    /**
     * 单例
     */
    public static Motos getInstance() {
        // The quotes are added only inside this first-creation branch, so later calls return the
        // same instance without adding duplicates.
        if (INSTANCE == null) {
            INSTANCE = new Motos();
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

    /**
     * 获取一句励志语录
     */
    public String getMoto() {
        // The index runs from 0 to size - 1. The list from getInstance always has 32 entries, but
        // an instance made with new Motos() has none, and nextInt(0) then throws
        // IllegalArgumentException.
        return motoList.get(new Random().nextInt(motoList.size()));
    }

    /**
     * 从网络获取1句励志语录，失败时使用本地语录
     */
    public void getOnlineMoto(final OnGetMoto onGetMoto, Context context) {
        // 用户自己添加的励志语句也参与随机
        final ArrayList<String> localList = new ArrayList<>(motoList);
        // localList is a copy of motoList, so adding the saved quotes to it leaves motoList, and
        // therefore getMoto, unchanged.
        for (LocalMoto localMoto : new MotoManager(FinalDb.create(context)).getLocalMotos()) {
            localList.add(localMoto.getMoto());
        }
        // One fallback is drawn before the query, so the empty-result path, the error path and the
        // local branch all deliver this same quote.
        final String localMoto = localList.get(new Random().nextInt(localList.size()));
        AVQuery<AVObject> query = new AVQuery<>("Moto");
        query.findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException avException) {
                if (avException == null) {
                    if (list.size() > 0) {
                        // The draw is weighted by count. With 10 online and 40 local quotes, r
                        // runs from 0 to 49: values 0 to 9 (10/50) pick an online quote and values
                        // 10 to 49 use the local fallback.
                        int r = new Random().nextInt(list.size() + localList.size());
                        // An index past the online range falls through to a random local quote.
                        if (r >= list.size()) {
                            onGetMoto.onGetMoto(localMoto);
                        } else {
                            // The quote text is read from the online object's "moto" field.
                            onGetMoto.onGetMoto(list.get(r).getString("moto"));
                        }
                    } else {
                        onGetMoto.onGetMoto(localMoto);
                    }
                } else {
                    // A query error is only logged; the caller still gets the local quote and
                    // never sees the exception.
                    avException.printStackTrace();
                    onGetMoto.onGetMoto(localMoto);
                }
            }
        });
    }

    public interface OnGetMoto {

        void onGetMoto(String moto);
    }
}
