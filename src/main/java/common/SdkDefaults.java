/*
 * Sets the produce and statisticalProduce fields inherited from SdkRequest once the base
 * constructor has run. When SdkConfig.configured is true, each code comes from SDKManager and
 * falls back to its default from g if empty. Otherwise both defaults from g are used directly.
 */
package common;

import android.content.Context;

import com.sdk.base.framework.c.g;
import com.sdk.base.module.manager.SDKManager;

public class SdkDefaults<T> extends SdkRequest<T>
{
	public SdkDefaults(Context context, SdkCallback<T> callback, SdkRequestOptions options)
	{
		super(context, callback, options);
		if(SdkConfig.configured)
		{
			String produceCode = SDKManager.ApiLotteryBean();
			String statisticalCode = SDKManager.getFirst();
			if(!TextChecks.isNotEmpty(statisticalCode).booleanValue())
			{
				statisticalCode = g.PRODUCE_STATISTICAL.a();
			}
			
			statisticalProduce = statisticalCode;
			if(!TextChecks.isNotEmpty(produceCode).booleanValue())
			{
				produceCode = g.PRODUCE_DZH.a();
			}
			
			produce = produceCode;
			
		}else
		{
			produce = g.PRODUCE_DZH.a();
			statisticalProduce = g.PRODUCE_STATISTICAL.a();
		}
	}
}
