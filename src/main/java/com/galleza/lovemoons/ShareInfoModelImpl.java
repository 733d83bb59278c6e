package com.galleza.lovemoons;

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import o.NetRequest;

public class ShareInfoModelImpl {

	// 获取分享信息接口
	@NetRequest.RequestInfo(url = "/api/voice_card/share_info?", urlBuilder = InkeDefineUrlBuilder.class)
	static class GetShareParam extends ParamEntity {
		private GetShareParam() {
		}
	}
}
