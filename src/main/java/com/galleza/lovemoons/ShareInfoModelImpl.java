/*
 * Fetches the share texts for a voice card. getShareInfo fills a GetShareParam whose public fields
 * are the request parameters for the annotated path. It then hands the param to RequestExecutor,
 * which returns an Observable of the response parsed as ShareInfoResult.
 */
package com.galleza.lovemoons;

import com.galleza.lovemoons.bean.ShareInfoResult;
import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder;
import com.quavatro.ingkee.network.http.RequestExecutor;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import o.ApiResult;
import o.NetRequest;
import rx.Observable;

public class ShareInfoModelImpl {

	// 获取分享信息接口
	@NetRequest.RequestInfo(url = "/api/voice_card/share_info?", urlBuilder = InkeDefineUrlBuilder.class)
	static class GetShareParam extends ParamEntity {
		public int share_type;
		public int card_id;
		public int uid;

		/**
		 * The private constructor means instances are only built inside getShareInfo.
		 */
		private GetShareParam() {
		}
	}

	/** The share texts of a card (shareType 1001) of user uid. */
	public static Observable<ApiResult<ShareInfoResult>> getShareInfo(int shareType, int cardId, int uid) {
		GetShareParam param = new GetShareParam();
		param.share_type = shareType;
		param.card_id = cardId;
		param.uid = uid;
		return RequestExecutor.execute(param, new ApiResult<>(ShareInfoResult.class), null, (byte) 0);
	}
}
