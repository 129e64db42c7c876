/*
 * Draws a volume meter as four rings in one colour, with an icon on top. All of them are stacked
 * in a FrameLayout and fill it. The constructor builds the rings and the icon through setupViews,
 * which must run before setVolume because setVolume reads the ring fields. setVolume clamps its
 * input to 0..1 and turns it into one alpha per ring, so more rings appear, from the centre
 * outward, as the value rises. getAlpha1 to getAlpha4 read those alphas back, outermost first, and
 * setIconColor tints only the icon.
 */
package com.zalviria.sdk.checklist.media;

import app.support.BitmapUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.FrameLayout;
import android.widget.ImageView;

import util.DimensionUtils;

public class CheckMediaAudioView extends FrameLayout {

    /**
     * Ring views from largest to smallest. Each fills the whole frame and differs only in the
     * scale passed to createCircle, so all of them share one centre.
     */
    private CheckMediaAudioViewCircle outerCircle;
    private CheckMediaAudioViewCircle middleCircle;
    private CheckMediaAudioViewCircle innerCircle;
    private CheckMediaAudioViewCircle centerCircle;

    private ImageView icon;

    /**
     * Key passed to the bitmap helper in createIcon. It is stored before setupViews runs so that
     * createIcon can read it.
     */
    private String mediaKey;

    /**
     * The style argument becomes the colour of every ring. setVolume(1f) puts the rings straight
     * into their full-volume state, with alphas 0.25, 0.5, 0.75 and 1 from outer to centre,
     * instead of leaving the default alpha of 1 on all of them.
     */
    public CheckMediaAudioView(Context context, int style, String key) {
        super(context);
        this.mediaKey = key;
        setupViews(style);
        setVolume(1f);
    }

    /**
     * Builds one ring with a 3 dp stroke. The scale shrinks its radius relative to the frame, so
     * 1f gives the largest ring.
     */
    private CheckMediaAudioViewCircle createCircle(float scale, int color) {
        CheckMediaAudioViewCircle circle = new CheckMediaAudioViewCircle(getContext());
        circle.setColor(color);
        circle.setThickness(DimensionUtils.dpToPx(3));
        circle.setScale(scale);
        return circle;
    }

    /**
     * Builds the centred icon and shrinks it to the given fraction of the frame by view scaling,
     * not by layout size, so its layout bounds still fill the frame.
     */
    private ImageView createIcon(float scale) {
        ImageView input = new ImageView(getContext());
        input.setScaleType(ImageView.ScaleType.FIT_CENTER);
        input.setScaleX(scale);
        input.setScaleY(scale);
        // A platform drawable is set first. The bitmap that the helper decodes from the embedded
        // string, using mediaKey, is set next and takes its place as the image shown.
        input.setImageResource(android.R.drawable.ic_btn_speak_now);
        String base64 = "image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAHUAAACrCAYAAABYMNPjAAAAAXNSR0IArs4c6QAAEvpJREFUeAHtnQmQFcUZx9mLG1lyYYIXy3pEI/FGgkpUFt2FJQhCRIIaYjCxTCqlUWNMDNEUIpbBsoJBimiJsVAxQjh2kUUjZhFF0IiWCuUiKigqFouswLIc+X3PN+vb3Tf7pvv1XI+eqqmZ1/Nd/f939/T09PTr0MFuOYdAXs7lKCVDw4YN69XY2Hh4YWFhb5IbCwoKPs7Pz9+6aNGiXSliOXeaE6SWl5cfsW/fvuGwU3bw4MEj8/LyDue8N+cdXRhrQGYr17dyfQP7kl69ei2bN29eg4t8rJJjSSpk5EHkGfv376/kXMg8NVvUIbkRG89hb3HHjh0XVVVVvZetzbD0Y0WqkFlWVjYOsO5gL/ETNEh+Fvs319TUrPHTjx+2Y0PqRRddNISaOQ0Qsq6VCkAehNzHqbm3LlmyZKOCXqiikSeVmnkKCN1FLR0aIlJN+J5ZVFR0R3V19achxuHJdaRJhdCbyMWdEJrvKTf+C22j5l5Kk7zCf1f6HiJJ6pgxYzrW19fPgswr9bPmm2YTxF4LsbN985Cl4ciROnTo0G9B5lPsg7LMm9/q03kMupHHoP1+O1K1HylShwwZcjIZWMR+tGpGwpCnxlYzsHEZ99nPw/Dv5jMypF588cX9GUCoJdAebsFGMR1i13bu3Pm8KI1SRaIDIk0uhC6MG6FSyLhNnL579+45HCNTQUInVTpFcg8Fn1g0uUJkmm00BfPPadJDSSoIxWuK0z59+vwDUitTkuJ6Ori0tHR9XV3dG2FnINSaKs+hEBrFxxYtXg4cOPAQfYMztZQNKoV2H0iOFK2F1FALlkEsE6boOL1bXFx8Ao86e03b9movTEBl6C9M/14xUpIjT323b99+rZKSYeFQampycL7GcF6iZO4zgum3fPnyHWEEFXhNoSTnJd+2hJHfoHx+nWb45qCctfYTeE1l1Ohygni0dSA5+Hs3gxLHLl68eEvQeQu0pkotJYPygvtQ2Lrs2bPn1jAyGiipMgWFTJaEkdEwfNIEXzp58uRAMZZ8BupQ5hSFAW5YPmmZvllbW3tW0P4DJZVMyiSxQ2qjtgZekAMjVaZxwmaQ84siUXgoyLlLanJebiSADjiIkysqKgJ9WRFYTQXIsoDBjIw7CvSQIIMJjFSaoSODzFiUfJH3o4KMJzBS6TDIpxCH6ibf8gS2BUYqOQo0Y4Eh6MERNTXQAh0IqfL1GRlz+1jJAyzxFgm6lQqEVPmcMN60ZB19oK1UIKQmvw/NGpm4GsjJ5pdpHl3iSoihuDsbsuPJTCA11VMkVsgYApZUY1BGx5AlNTpcGIvEkmoMyugYsqRGhwtjkVhSjUEZHUOW1OhwYSwSS6oxKKNjyJIaHS6MRWJJNQZldAxZUqPDhbFILKnGoIyOIUtqdLgwFokl1RiU0TFkSY0OF8YisaQagzI6hiyp0eHCWCSWVGNQRseQJTU6XBiLxJJqDMroGLKkRocLY5FYUo1BGR1DltTocGEsEkuqMSijY8iSGh0ujEViSTUGZXQMWVKjw4WxSCypxqCMjiFLanS4MBaJJdUYlNExZEmNDhfGIilMtcTi/qfzgex17KeRXsL+Fp+2r+UP7O6O0x/YpeYpV85ZffUiuLhSuOH4bY7rOL7ESqVT+fuUban5TCwNyz9OFLCa9B+4IHsLopPCDfxD8A3Lli2blars9ZzCUs6Hx1Ve5XNRjgWdtZbhBbtuEHgP+zUuuMi/N18NN4ud64nmN0noZBLTESqy3SHlgeRavfLbbgEhILi3Q6hEIf/ovIA/ZBjohJQvTS4/pIZ62WYMHz68jxdBK5M9AixLPxor4zNZgtQCVmidU1lZ2VVk80m4jqNbDW1tr5iVVnLmL0daZy5qvyHqN15jgsdS/skqsUqrkCqdIs+bqrxnw1awBQLJxZ/lD4E9b3ScElzKPfVEz1oIoqgkr2Lbyn6FwOrVq2Utx+5fpXg6S3AjpHpteh2rRc6JPfqHAE2vDs4JLhO9X/9Cs5bDQMCSGgbqPvu0pPoMcBjmLalhoO6zT0uqzwCHYd6SGgbqPvu0pPoMcBjm8xmgP6DouEBRvgNvdkL703XVWP2QB2Pl/KOjg/N+iV9evX2hmJFuivLyZudjVZ0ck/9ENT/wooPzLvEjza8qqaqvgzp06tRpq2qmckxeOf+Qqoyzw6WQmmDXK4g468KuNIlq4cKFn2F/n1cfuSYHXsqkgoFyTUUnUUF1amre2LFjlRzS/B5kV26CcoVcnduPZk1tbn4bVMHbuXOn8uQzzdKqGlok5SFVuaaic4RGZhJcSu93i6oy/wdaqqqD/IcaOrmiopx3poYqY+xwKc3vRlXkUNZx+B9VP7kiD0HKedfBmEndCS6F1Hc1wFMmtaioqHkGuYa/OKvUMTv/LdUMcLtSxpgWtJlU5ZqKw++pBllVVbUBHdkPqY0ap1yY+QymO3pHKwLVdM4552wWHWrsl1VW0cAAHCv/H6pOBhXjiqL4ItWg6uvrf0DFURpRAtv3mCt8QHzlH3bYYdL8qvaAu+D4TNVgCwoKlDOo6iNK8gD9ed++fZ/XiGmwhs46Ryd/3rx5+3G+2klQOCo7Pvvss2vx9amCj1iLUtsWz5o1q0k1E+idp6qD/AuOjnSUZMC9OcG54OF4oQeZFiI0D/sg9S8tEnP0B/ncz63tDtXsjRgxoge6Z6nq0Qo2c5ggFefNCQrGBldUVCj/LXXPnj1n4kO5c6YQVyREIeZBvhl9WzUYPkC7hErWUUUPX43srzg6CVK7du26ioSDTqKXI44L9u7de5kX2VQZmvu9FKJbU9Ny7RyAd4HPZJ188Uw7XkNvbXV1daOjlyB1wYIF9SSscRK9HgleJ4AOTz/99OPorvXqJ25y5G16TU3Nh6px0/TKH9Ir39bQWZ7qK0GqJBDIk6kXvJxTGs8oLy9PfGnlRd6RwZcM8N/k/M6x4zbub9N08sT3pT+RFlBVF50W3DWTymIdLS54NcwohhY53G+ehdgZXv3EQY78HODWMpGm8HPVeJPP/Z4/Mk6xv54Rq9dTfidekid+J1dfab7Zpgq1d04puZwO09HtybhdGzRokGSiRdPhJhuT9FsorFrP4jt27JgAlspvZihEbSpjc00V0NIJeACzqKmp6UYPcm1E5BGne/fuY7gQ++FDaunD3Ee1ml35ahxCb24DkIeE1k2vqLQglXvBI6Tt82CrhQiGf8aCIPLls/ImnTSa/kpA2a6sHBEFYl9ZWFjotiROxihXrlw5HgyPzSjYVuBVCtL/Wie3IJV7wWYCbFOdWyul+d2ZoO5Nk+4pSQb7aSXGIqxcoDw58FfoPTAblfpIoeKOZYx6gp1WDacSpsW8BakSDOBOVwnKkSWwUbIIlvNb9chjznJ8jwAg5U6Gqi+D8utoZQZzH/1E1yb5lRE25UEcdLYybv9YOr9tSAXc1QjKYITyxoPz36666qrOyopJBcCppnCczc86XRtB6UHGwl69eg2ilXlP1yfrJMlqKtfq6OP/fhnISafbhlQRosb8NZ2wh7SSLVu2TPUg5yoiL5R79OgxgKBXuAqFfIHY7qLnfgmgqr7dao5cCj+V4EEKcVoOmgXTn+zmHj4z/SXGHNJdwFFeWVnZGq5JSVLeyPQobuDzlRVTFCZNmlS0adOmGWT85ynJoZ6Sr0YK/CRasznZBsKtapZu3ohjCvi6DrWmLSUoHaQk3KAbOIXioWHDhpXo6ouevLKiOZ7E6Wj20B95wKSa/QxDhI7PgtBPunTp0m5rmJZUAXXp0qXPkYmFcq6x9WSw/4ls7q+OT5rjp5imcRK/5d4T+OcbYLCGXuYF1IwKCtkbTly6RxlWpdA/oKuP3m1Mjt/Znn7a5tdRYGXK4xkGlIwUOmkqRykUxcXFo+RFvIqem6zM3WHFU2lBfsve3U3OUHodTe2t1MwnyIfSGyw3/xB6BHi+AKlaz/TYfZPOWf9MeLZLqgRH2383TYWAqLUByEOU8olayi5KI0eOLG5oaKjA9nAAkseoYhdR1eSN2FwEmYsHDhz4nIx4qRpwk6en+zVwrCXe77rJZEiXlyBlYPlMBrn0HaVUJWlCN2/eLK/JTkxNVzknmGkEozUMlskPwBcyIjMIuUoAK+N4FHtGkonpAPKfclyP/BL6EIsZQHiTc+MbFUMWYl7OLo9rWhtxzgDD67woZ6ypYkSep1gr70VOi7wYTSdDUHcS1O/TXTOdRjPXifHo3hDVm9pxOGD2pvbt5Xwrx4/lKzz2bZmaMRNxyYgReV9IDDrzjpwQNtA5OpVl1Xc5Ce0dPZEqBnjE+SOB3d6esUzXyNxs7rG/CALMTLEEcV2m+1C4loLb93X9gZlMDBxEJ+0lrzZce7+tDUDGFIxLbdXeyNzVdHSeNNEr1g4iIEVai348AazMhtBkqFNUCBUdz6RK7aLJuhRiP8oSl5Hco5/lPqPbA8zSvf/qtGoXSi8XTyXZeAPrKkauJqvaUJo6sWHDhp3HHXfc89ybJuBI6zEnGeCRlOArSktLX6+rq3tHNeioyst7Ue7jt0HGbPKX7SPXm3x/VD579uw9qvn1fE9NNZz814tHU9M0z6WbPpXSeJvJxwfNWLJSk0lju3bt+idGhmRl6EvlzyB0AL3xOh1bSjXVcbBx48bX+/XrJ3NTz3XSNI9SqM794IMPRpWUlLyO3fc17YSmJrUTAq6huZWxbhn5ynZrYgRrBCN6ylOLHMdaNVWUaV5k0F/eFMj4rIlNau3DNF83UUJj8WmGPOpxK/o7WJxlAgDyvx8743j0m5eNPW1SxWmS2NmcTswmiFa69WTuPuYu3Td//nxZACRyG2SexHP7LcQ5Dgw8dzbby0iS0AkQOrc9OS/XsiJVHEjzU1tb+xCnV3hx6FWGTH6B7EwGC+5h/DXbHrdXt+3KMRZ+Js2sDKD8iD1r7Bxn5PUA51dBqMwRy3ozEliS2DlEozVjP0Mumrj+NOQ+yiPVQq+jKhlser7MLeY7CF9GjZS8ab1fbs+ZEIrtq3kbJRXDyGaEVIkk2RTfxanWdFGPuWkAhAUQXMPxeToTmzzqeRaTArpq1apTaF7Pw8dwFM831cS2DgL70hpdTg3VfcXZ2mTitzFSHes87shMhfvZs3mOdcxlOr4v5AL6axAtz7vv8FVdHQMluzMpynV5c8KhFAJLOR6LrbOwJS8HerL7uuHrQ2Ku5Nai3ct1C9A4qeIIsIYA1JOc+g5OmoxJL3ob5MiLZKkJDcljAenytkQGBbqxy5ucMOKT75Zeo5c/nF7+ZmIwvvlCqkTJMOAJADiX/RTjUcfYIIQ+wjj6tbQmUth82XwjVaKVj35YG2IKxF7PT199+YKOWaP1NLe/ZHD+MbNm21oLBGgZ4IbYh3Hfp20IuZ9C7VxB/q+ghxvIiJmRB+dMtNC7e4ahr/5k7gF2GTU5JDbyup3a+WvGti8IilABNpCamsogD/D9eYC/l7TzU9Nz6TxZcGcyKvanMEbFAifVIY9Hn1GcT2Pv56TlwhFC5Rn6ehPTSXXxCI1UCZiOVAEzIUYDwo3cc87QzUTYesma+RS3mLsZEHk59HjCDsDxT7P8Q5plmYpawR5qYXNiynSETJkI9iBfvk1PfomfSSWQ65EDj2b5KDoXP+aV1jgQODUQFNScNEFmDSpzmeH370yz5dVMm5GOHKmp2Up+IXAZacMA8jSaaK2X+qk2Nc9loKCWwja/W7du/wqj86MSd6RJTc2ILO/GamCDGH4cTPrgJMmdUmVMnWN7OwXoBUhcwfkKZuu/wkC/sdn6puJ0sxMbUltnQN6mvPzyy8cwDfMEgD+e5lqOQyHjmNayGX6vQk/29eiup0l9myb14ww6kb4cW1LTocr9+D7Sf5XumlsatVG+Zqt2ux7H9EBGlOIITJxjtqTGmT2X2C2pLsDEOdmSGmf2XGK3pLoAE+dkS2qc2XOJ3ZLqAkycky2pcWbPJXZLqgswcU62pMaZPZfYLakuwMQ52ZIaZ/ZcYrekugAT52RLapzZc4ndkuoCTJyTLalxZs8ldkuqCzBxTrakxpk9l9gtqS7AxDnZkhpn9lxit22Av7Ky8ht79uz5HW8+BuBbJnRn+7m8SxbikcxboI/A4hVeICzj05AZfq5Q4wupzM4fzqsw+W61dzwgDzZKCH4Rcifwu5V8/2N8M04qsxUG8iL7v5TKsGYpGAfJD4MQu4l3t/39mA5j9J5Kk9sVQudYQjMXAzA6hj8Xmp5ZUl3CKKkEKQtAymeBdvOAAFhNZBGtwzyIKokYJZUm5TQl71Y4j2mxxmdMGiUVjkosT8oI9FXWyKBgmtS3MvizllshQOtmHDOjpBLgmlYx25/tI7CPZ9Z17YuoXzVKKgFWQexq9TAOWY2pXtenUEHIKKkySsJHQldArKfFhlUCzUHZV1m6734/8mWUVAmQr77WQ+xATo03K34AEIZNCv1c1oS6UP6mxQ//xkeUnCCT6z38lN8DeB47hYz0cK4dikcw+AgMZHmdZXxZX3UoYmDzbBGwCKQi8H+RlP4f5C45HwAAAABJRU5ErkJggg==";
        input.setImageBitmap(BitmapUtils.decodeBase64ImageWithFallback(mediaKey, base64));
        return input;
    }

    private void setupViews(int style) {
        // The scales step down by about 0.18 per ring (1, 0.82, 0.64, 0.46), which gives evenly
        // spaced nested rings. The icon, at 0.3, sits inside the smallest ring.
        CheckMediaAudioViewCircle outerCircle = createCircle(1f, style);
        CheckMediaAudioViewCircle middleCircle = createCircle(0.82f, style);
        CheckMediaAudioViewCircle innerCircle = createCircle(0.64f, style);
        CheckMediaAudioViewCircle centerCircle = createCircle(0.45999998f, style);
        ImageView icon = createIcon(0.3f);

        // The locals are copied to fields only after every view is built. setVolume, setIconColor
        // and the getters depend on these fields being non-null.
        this.outerCircle = outerCircle;
        this.middleCircle = middleCircle;
        this.innerCircle = innerCircle;
        this.centerCircle = centerCircle;
        this.icon = icon;

        // One MATCH_PARENT params object is shared by all five children, so each child gets the
        // full frame and the rings stay concentric.
        LayoutParams fullParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        outerCircle.setLayoutParams(fullParams);
        middleCircle.setLayoutParams(fullParams);
        innerCircle.setLayoutParams(fullParams);
        centerCircle.setLayoutParams(fullParams);
        icon.setLayoutParams(fullParams);

        // In a FrameLayout, add order is draw order. The outer ring goes in first and the icon
        // last, so the icon is drawn on top of every ring.
        addView(outerCircle);
        addView(middleCircle);
        addView(innerCircle);
        addView(centerCircle);
        addView(icon);
    }

    /**
     * Limits a value to 0..1. For example, 1.4 becomes 1 and -0.2 becomes 0.
     */
    private float clamp(float input) {
        return Math.max(Math.min(input, 1f), 0f);
    }

    /**
     * SRC_IN keeps the icon's shape from its alpha channel and fills it with the given colour; the
     * rings are not affected.
     */
    public void setIconColor(int color) {
        icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Alpha of the outer ring, which is at most 0.25 once setVolume has run. getAlpha2 to
     * getAlpha4 return the middle, inner and centre rings in turn.
     */
    public float getAlpha1() {
        return outerCircle.getAlpha();
    }

    public float getAlpha2() {
        return middleCircle.getAlpha();
    }

    public float getAlpha3() {
        return innerCircle.getAlpha();
    }

    public float getAlpha4() {
        return centerCircle.getAlpha();
    }

    /**
     * Each ring gets the clamped volume minus its offset (0.75, 0.5, 0.25 or 0), clamped again.
     * For volume 0.6: outer clamp(-0.15)=0, middle 0.1, inner 0.35, centre 0.6. At 0 every ring is
     * invisible, and only the centre ring reaches full alpha, at volume 1.
     */
    public void setVolume(float volume) {
        volume = clamp(volume);
        // Outer rings only become visible as the volume rises.
        outerCircle.setAlpha(clamp(volume - 0.75f));
        // The inner clamp is needed because the volume minus an offset goes negative whenever the
        // volume is below that offset.
        middleCircle.setAlpha(clamp(volume - 0.5f));
        innerCircle.setAlpha(clamp(volume - 0.25f));
        centerCircle.setAlpha(clamp(volume));
    }
}
