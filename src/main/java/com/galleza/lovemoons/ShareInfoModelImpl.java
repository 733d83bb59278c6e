package com.galleza.lovemoons;

import com.quavatro.ingkee.mechanism.http.build.InkeDefineUrlBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import shared.ApiAnnotations;

public class ShareInfoModelImpl {

	// 获取分享信息接口
	@ApiAnnotations.ApiUrl(path = "/api/voice_card/share_info?", builder = InkeDefineUrlBuilder.class)
	static class GetShareParam extends ParamEntity {
		private GetShareParam() {
		}
	}
}
