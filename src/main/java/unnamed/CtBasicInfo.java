/*
 * Adds an occupation and an area to the basic information form; toParams sends both alongside
 * every parameter the parent form builds.
 */
package unnamed;

import org.apache.http.entity.mime.content.ContentBody;

import java.util.HashMap;

/** The basic information form with the occupation and area (broker CT). */
public class CtBasicInfo extends BasicInfo2 {
    private String occupation;
    private String area;

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public HashMap<String, ContentBody> toParams() {
        // The parent's map is reused, so the two extra fields join the parent's fields in the same
        // upload.
        HashMap<String, ContentBody> map = super.toParams();
        put(map, "occupation", occupation);
        put(map, "area", area);
        return map;
    }
}
