/*
 * Screen context for a scene chat, built from the server's chat init response and the user's scene
 * tasks. The parent host gets the chat id from the init response, the user's default partner and a
 * scene source made from the host activity. The title is the scene's name, and the message buffer
 * is sized by the response's context number.
 */
package chat.scene;

import com.talvobex.speaking.biz.moses.chat.api.ChatApi;
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost;
import com.talvobex.speaking.biz.partner.api.PartnersApi;

import app.norlador.MessageBuffer;
import chat.ChatFragmentHost;

/**
 * 场景对话的界面上下文，依赖 ChatApi 相关接口返回值
 */
public class ChatSceneContext extends ChatFragmentHost {
    public final ChatApi.ChatInitResp initResp;
    public final ChatApi.UserSceneTasks sceneTasks;

    // 按 contextNum 创建的上下文缓存
    public final MessageBuffer contextBuffer;

    public ChatSceneContext(
            ReviewModeHost<?> reviewContext,
            PartnersApi.UserSetting userSetting,
            String partnerId,
            ChatApi.ChatInitResp initResp,
            ChatApi.UserSceneTasks sceneTasks) {
        super(reviewContext, initResp.getChatUuid(), userSetting, userSetting.getDefaultPartner(), partnerId,
                new ChatSceneSource(reviewContext.getActivity()));
        this.initResp = initResp;
        this.sceneTasks = sceneTasks;
        this.contextBuffer = new MessageBuffer(initResp.getContextNum());
    }

    @Override
    public String getTitle() {
        return initResp.getScene().getName();
    }
}
