package app.flight;

import java.util.List;

import fr.pritadex.myairport.core.domain.model.flight.HistorySearchItem;

/**
 * The flight search history kept on the device: the searched destinations and the typed queries,
 * each null while the cache holds none (CollectLambda merges them).
 */
public interface FlightHistoryLocalSource {
	List<? extends HistorySearchItem> getDestinationHistory();

	List<? extends HistorySearchItem> getSearchHistory();
}
