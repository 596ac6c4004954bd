package app.flight.detail
