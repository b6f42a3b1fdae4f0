/*
 * The common fields of an mtop answer body, which subclasses extend with a typed data part.
 */
package unnamed;

/** An mtop answer body: api, version and result codes; subclasses give the data. */
public abstract class BaseMtopResponse {
    public String api;
    public String v;
    public String[] ret;

    public abstract Object getData();
}
