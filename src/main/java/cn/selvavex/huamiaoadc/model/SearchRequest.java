/*
 * Searches business locations by an address keyword. The Search body wraps the text, only the
 * interface code is added to the model, and the reply is parsed into a SearchResultGroup. Parse
 * failures are logged and return null.
 */
package cn.selvavex.huamiaoadc.model;

import cn.selvavex.huamiaoadc.model.back.MiaoResponse;
import cn.selvavex.huamiaoadc.model.back.SearchResultGroup;
import cn.selvavex.huamiaoadc.model.body.Search;
import cn.selvavex.huamiaoadc.module.HuaMiaoBasicSecretRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

/**
 * describe:
 * 经营场所搜索关键字Request
 */

public abstract class SearchRequest extends HuaMiaoBasicSecretRequest<SearchResultGroup> {

    public SearchRequest( String addr) {
        super(new Search(addr), SearchResultGroup.class);
    }

    @Override
    protected HuaMiaoModel loadPluginParams(HuaMiaoModel huaMiaoModel) {
        // No tlkey is set, so this search does not read a stored tlkey.
        return huaMiaoModel.setCode(getCode());
    }

    @Override
    public String getCode() {
        return IStatic.search_code;
    }
    @Override
    protected SearchResultGroup parseReturnContent(MiaoResponse<JSONObject> miaoResponse) {
        SearchResultGroup searchResultGroup = null;
        try {
            JSONObject searchObj = miaoResponse.getReturnContent();
            // Serializes the content, then binds it through an anonymous TypeReference. Null or
            // malformed return content ends in the catch with a null result.
            searchResultGroup= JSON.parseObject(searchObj.toJSONString(), new TypeReference<SearchResultGroup>() {});
        }catch (Exception e){
            Logger.e("21043_附近合作渠道查询接口第一步,解析SearchResultGroup异常 e -> %s",e.getMessage());
            e.printStackTrace();
        }
        return  searchResultGroup;
    }



}
