package solridor.status.shayaritwoknine.model;

/**
 * One liked status, read from the favourite table of StatusDatabaseHelper ("_id" and "status").
 */
public class FavouriteStatus {

    String id;
    String status;

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The status text.
     */
    public String getText() {
        return status;
    }
}
