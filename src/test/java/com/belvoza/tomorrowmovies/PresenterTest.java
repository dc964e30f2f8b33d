/*
 * Calls presenters directly with a RecordingView attached, polls until the asynchronous answer
 * lands, and then reads which view method was called and with what value. One test checks a
 * successful encrypted answer and the other a refusal.
 */
package com.belvoza.tomorrowmovies;

import static org.junit.Assert.assertEquals;

import com.belvoza.tomorrowmovies.application.App;
import com.belvoza.tomorrowmovies.bean.VodType;
import com.belvoza.tomorrowmovies.presenter.SearchPresenter;
import com.belvoza.tomorrowmovies.presenter.TwoListPresenter;

import org.junit.Test;

import java.util.List;

/**
 * The presenters against the API server stand-in: encrypted answers arrive decoded, refusals as
 * the server's msg.
 */
public class PresenterTest extends ServerTest {

    @Test
    public void encryptedTypesReachTheViewDecoded() throws Exception {
        RecordingView view = new RecordingView();
        TwoListPresenter presenter = new TwoListPresenter();
        presenter.attachView(view);
        // The answer for "2" arrives decrypted as three types, and the presenter also caches that
        // same list in App.
        presenter.getVodType("2");
        waitFor(() -> view.call != null);
        assertEquals("refresh", view.call);
        List<VodType.DataBean> types = (List<VodType.DataBean>) view.value;
        assertEquals("国产剧", types.get(0).getT_name());
        assertEquals(3, types.size());
        assertEquals(types, App.getInstance().getType());
    }

    @Test
    public void aRefusalReachesShowErrorWithTheServersMsg() throws Exception {
        RecordingView view = new RecordingView();
        SearchPresenter presenter = new SearchPresenter();
        presenter.attachView(view);
        presenter.getVod("QQQ", 0, 30);
        // waitFor returns at the first recorded call, so this asserts that the first call the view
        // gets is showError.
        waitFor(() -> view.call != null);
        assertEquals("showError", view.call);
        assertEquals("没有找到相关内容", view.value);
    }
}
