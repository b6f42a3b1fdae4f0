package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The accounts of a mobile to choose from, with the id of this verification. */
public final class VerifyUserListModel {
    public String verifyCatId;
    public List<String> users = new ArrayList<>();
}
