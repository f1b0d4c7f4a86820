/*
 * Consumes a registration response from an RxJava stream and only logs it. The generic
 * RegistReturn carries member, account and custom-info types, and nothing is stored or passed on.
 */
package cn.selvavex.huamiaoadc.module;

import cn.selvavex.huamiaoadc.model.back.Account;
import cn.selvavex.huamiaoadc.model.back.CustomInfo;
import cn.selvavex.huamiaoadc.model.back.Member;
import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.RegistReturn;

import com.orhanobut.logger.Logger;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

@Deprecated
public class RegistConsumer implements Consumer<MiaoResponse<RegistReturn<Member, Account,CustomInfo>>> {
    @Override
    public void accept(@NonNull MiaoResponse<RegistReturn<Member, Account,CustomInfo>> registReturnMiaoResponse) throws Exception {
        Logger.d("注册接口返回 -> %s",registReturnMiaoResponse.toString());
    }
}
