/*
 * Holds the user-facing texts of the screen-share permission screen. They are read from an
 * optional "info_texts" object in the step config, with built-in English defaults, alongside a
 * fixed encoded string. Every value is set once in the constructor and afterwards only read
 * through getters.
 */
package app.screenshare;

import org.json.JSONObject;

public class ScreenShareTexts {
    /**
     * Constant base64 text returned unchanged by getEncodedData; nothing in this class reads or
     * parses it.
     */
    private final String encodedData = "iVBORw0KGgoAAAANSUhEUgAAAFAAAACACAYAAACcL+6CAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAUKADAAQAAAABAAAAgAAAAAC4FTMWAAAHsElEQVR4Ae2dXWgcVRTHu9vtiolFamLB2IqphYp9EYlaH/xYfYiplmi+VCxoFAVBEdRWREShhaaCLwp5EUvE9sF8mIaNVBEJVCgFg1qqRcRCsLGNjQGrtTFfG/9nyaRnN7O7c8+d3Zlkz8Dknrn3nnvP/c2d+zWbO5FVeY7+/v4bZ2ZmGiORyHZEq52fn6+BW5lHZVkHoZzzKMA4ynkW8nc4D1dVVX2VSCT+y1WwiFtAd3f3DVDeg4R2IjzqFqdc/MDhHM63U6nUgba2trnsci8B2NPT04pIXYBXkR25nK8B8Vg8Hm9qbGz8g3PIAAh4uxHYAXgZ/lyhzOUzKP/9qIm/OhwWQS3UvE8VnoPG3UVN/BmMtgHiBYqRbt+ozYNMj+0iUHd19QWjm0Gh0yGRBgiq1GFom+dQKeCC1xO9vb11FC1KQxXAo95WD48E6ElFr/wmRY/Ozs4+Qq5HXY12mUB9MpmsIHANl/1UMiBw5dTU1H0EsNZASaMyAniMN8XwPNP0zPhAQzoLpYvGiuFTWA0GayVmgUFNDIqmc9sL0Wj0RdDvw1hoUpJx2HQWpq77AfJxQ9sqCaDRQfBaWloOGimFPDIqwm+A9ySGJrRgcqeJuUa9Lz22VPNMMlgucVG2FGztNbXXCCASv7hSHtscoM7n8M/pbfwIZ6fU19e3KdvP7ToWi41jJeMft7Dl7GcNcG5u7rQXAIjXjnhdXuL6EQft2U60Z48VSqu1tXVHoTj5wq0B5ks8yDDA24Lz4WLbYNoGFtueZZe+3zXwEwxzBtwooJcbdvMvlh9q3wjSPuqS/kb4+Tb78hvgSYwRQzHMwWjhI4CiM+PAoHkXPN7N8LS40EfYAh6pKkAFaEnAUl1roCVAPzoRGiCnD8w2StrTOvkG6VoDRG/XFWQBTPPGcOoX6HxmqpcrvjXAXAmH1R9TNxqnuo5VJTZrGyihxnQUIIMhERWghBrTUYAMhkRUgBJqTEcBMhgSUQFKqDEdBchgSEQFKKHGdBQggyERFaCEGtNRgAyGRFSAEmpMRwEyGBJRAUqoMR0FyGBIRAUoocZ0FCCDIREVoIQa01GADIZEVIASakxHATIYElEBSqgxHQXIYEhEBSihxnQUIIMhERWghBrTUYAMhkRUgBJqTEcBMhgSUQFKqDEdBchgSEQFKKHGdBQggyERFaCEGtNRgAyGRFSAEmpMRwEyGBJRAUqoMR0FyGBIRAUoocZ0FCCDIREVoIQa01GADIZEVIASakxHATIYElEBSqgxHQXIYEhEBSihxnQUIIMhERWghBrTUYAMhkRUgBJqTEcBMhgSUQFKqDEdBchgSEQFKKHGdBQggyERFaCEGtNRgAyGRFSAEmpMRwEyGBJRAUqoMR0FyGBIRAUoocZ0FCCDIREVoIQa01GADIZEVIASakxHATIYElEBSqgxHQXIYEhEBSihxnQUIIMhERWghBrTUYAMhkS03nQCe1E9j50wnD34JrCpw9MSQ5arjjVAwNvK9un7PewgFjZmdHYuPokbfszGZmuANpkHoYtNdDuQ7/WUN27++3CsAGobSCQtDgVoAY9UFaACtCRgqe53J7Ie32Y6nm0Teul/sUnZA9n+xbrG0OpB7OW6zi19dCK+frnHb4BrAGvJXvTo7Uq9Afc+gLrVDaDfftoGWhK1roGoXSdgQ6H9+C5Z2hladVOA8eySYNvjA/CjMzQHdtKsx7ei1hQyCM1N9gdllpSvUBpGAJFhBRroW9AhnCqUcJDhTU1Nxl9lIHtRvttN7Za0gZ0DAwNrTTMKe3x8lSIBGxf3g/Vqr1ENXEj03unp6VMYrhzBHRPdaa/GlSIe2nBisBVfm9gO17hCSQBSVd+AzJ4rRQGLnQfKYpWFMXGr3FagsgK0vKkKUAFaErBU1xqoAC0JWKqLhjGWeXpR/wHjs6MYYpyDS8tPmyHXw73Gi3Ip44QN4BeYx+7CVOzHbAhDQ0OxiYmJdoDci3N9dnhQ16EBiJr2Fl4x7s0FIpFI0NdkP8SU6whmDUnIJVnvy2WP4x+KTgTw3ssHzzGW3Obm5lE4DdAhN/AjDABP19bWvmFCAqtBYwD4kolOseIGDhDvLvbX1dXNmBYQ65CHAfEnUz2/4wcKEADmc33Iz2NB+z3GK1q0QAGiN/1TuvhJRHADAl/YDRQgAPxlUzVwA6z0bfJ2dAMF6MN47lqnIEG5gQJEoa/GO5bN0sLjBhi/w5DmlUsvaIBkV8GPKLsZPzw8TG/dHnULK6UfATQeQvhs4KuDg4OuP8PIl8/IyMgLCE//zi9fvCKHzRDAsSJnUij5dZOTk4fwOHp+GjCduw3x9xVKuAThY2R04D/LBYwGvOXrQ3t4VaFCA949mAt/CR1apQn6GI3A8A4Y83rQlizkfwYD63fww6BuTNcyfjUAuFsw7HkNttK729VB20uTgHg8viECw+6CMVa/E/a7MDBuCqC+R7rncKbXA+He5Hc+lul9i5t8RxSrIMdhcKi+ygp4V6Bw23BSL0sLqWGDB5NWfUB/olQV8djspgs9PBM4gYp3iGKnez6ssQ0BZKdn9TKOCE6XUOHa4aYWAZJQXV39Mjy/LmM2XoqeQvPyFJbSqH1OH4tjL1oyr6ysfAgQDzqB6mYQ+Bs1bwc6jl7uG+EXjoye+VmA3APa1zl+Ze5+jpddr2Dpjb6OnXG4AqQYyWSyAjOEZyA2AebdgBnL0FzhFyjzeZQ5CfdjdBjf5CpuToBcgWYIuAMbMQOoQaLOP+rxKCtCxiM6D2DjKOdZQBuFnO4o8hXuf4y9+fbifBe3AAAAAElFTkSuQmCC";
    private String buttonText;
    private String title;
    private String primaryText;
    private String secondaryText;

    public ScreenShareTexts(JSONObject config) {
        // Defaults are assigned first so that a null config, or one without a usable "info_texts"
        // object, still leaves every text field non-null.
        this.title = "Recording permissions";
        this.primaryText = "As part of this study, we need to record your screen.";
        this.secondaryText = "This is to better understand your experience. We will only record what you do inside this app and only during the study.";
        this.buttonText = "Continue";
        if (config != null) {
            // optJSONObject yields null both when the key is absent and when its value is not a
            // JSON object, so either case keeps the defaults.
            JSONObject infoTexts = config.optJSONObject("info_texts");
            if (infoTexts != null) {
                // optString returns the supplied fallback when a key is absent, so each text is
                // overridden on its own. The fallbacks repeat the defaults above, so changing a
                // default needs the matching fallback changed too.
                this.title = infoTexts.optString("title", "Recording permissions");
                this.primaryText = infoTexts.optString("primary_text", "As part of this study, we need to record your screen.");
                // Only the secondary text gets escape handling, where a backslash followed by n
                // becomes a real line break. For example, a JSON value written as "Line one\\nLine
                // two" parses to a string holding a backslash and n, which turns into two lines
                // here. The title, primary text and button text keep such sequences exactly as
                // typed.
                this.secondaryText = infoTexts.optString("secondary_text", "This is to better understand your experience. We will only record what you do inside this app and only during the study.").replace("\\n", "\n");
                this.buttonText = infoTexts.optString("primary_button", "Continue");
            }
        }
    }

    public String getEncodedData() {
        return this.encodedData;
    }

    public String getTitle() {
        return this.title;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getPrimaryText() {
        return this.primaryText;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }
}
